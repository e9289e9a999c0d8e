// Stand-in for Firebase Remote Config (firebase-config): FirebaseRemoteConfig under the shrunk name the
// app uses (also imported under the alias AppStorage); written for this project, not the vendor's code.
// The "server" is a local file: the Java system property remote.config.file names a JSON object of
// strings, e.g. {"adsOrder":"facebook","urls":"[...]"}.
package s8;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class b_2 {
    private static b_2 instance;

    /** runs the client's work; here on the main looper */
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);

    private Map<String, String> activated = new HashMap<>();

    public static synchronized b_2 getInstance() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** stands for setting in-app defaults; the app has none */
    public void prepare() {
    }

    /** fetchAndActivate: fails when there is no file to fetch from, and the values stay */
    public Task<Boolean> fetchTask() {
        return Tasks.call(executor, () -> {
            activated = fetch();
            return true;
        });
    }

    /** getString: "" for a key with no value */
    public String c(String key) {
        String value = activated.get(key);
        return value != null ? value : "";
    }

    private static Map<String, String> fetch() throws Exception {
        String file = System.getProperty("remote.config.file");
        if (file == null) {
            throw new IOException("remote.config.file is not set");
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
