package config;

/**
 * Names of the embedding app's own resources that the library reads.
 */
public class AppResources {

    public static class Strings {
        public static final String name = "app_name";
    }
}
