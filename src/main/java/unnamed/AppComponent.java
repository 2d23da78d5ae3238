package unnamed;

import dagger.Component;

/**
 * The app-wide component; the Application builds it and fragments build theirs on it.
 */
@Component
public interface AppComponent {
    static AppComponent create() {
        return DaggerAppComponent.create();
    }
}
