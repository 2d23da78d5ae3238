/*
 * Dagger module that provides, to WallpaperComponent, the AdContract.View given to its
 * constructor.
 */
package unnamed;

import dagger.Module;
import dagger.Provides;

@Module
public class AdModule {
    private final AdContract.View view;

    public AdModule(AdContract.View view) {
        this.view = view;
    }

    @Provides
    AdContract.View provideAdView() {
        return view;
    }
}
