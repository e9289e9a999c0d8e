// Stand-in for Firebase Remote Config (firebase-config): the body of setConfigSettingsAsync, under the
// name the app uses; written for this project, not the vendor's code.
package remoteconfig;

import java.util.concurrent.Callable;

public final class FetchConfigCallable implements Callable<Void> {
    public FetchConfigCallable(s8.b_2 config, RemoteConfigSettings settings) {
    }

    /** the stand-in keeps no fetch settings: it reads its file on every fetch */
    @Override
    public Void call() {
        return null;
    }
}
