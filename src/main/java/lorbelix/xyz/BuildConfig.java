package lorbelix.xyz;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
