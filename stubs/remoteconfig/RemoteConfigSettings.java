// Stand-in for Firebase Remote Config (firebase-config): FirebaseRemoteConfigSettings and its Builder,
// under the names the app uses; written for this project, not the vendor's code.
package remoteconfig;

public final class RemoteConfigSettings {
    public RemoteConfigSettings(RemoteConfigSettingsBuilder builder) {
    }

    public static final class RemoteConfigSettingsBuilder {
        /** seconds; the stand-in fetches from its file on every fetch */
        public long minimumFetchInterval;
    }
}
