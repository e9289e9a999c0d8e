package app.actions;

import com.ixdemex.autotapper.meltatec.utils.MyApplication;

import r4.b_2;

/**
 * Implements b_2 with an a() that has no lasting effect.
 */
public final class StartupTask implements b_2 {
    @Override
    public final void a() {
        // Only reads the shared value; nothing else is done here.
        int state = MyApplication.state;
    }
}
