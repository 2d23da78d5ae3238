/*
 * Dagger component that injects WallpaperImageDetailFragment. It takes app-wide bindings from
 * AppComponent, the ad view from AdModule, and a VideoContract.View bound on the builder. build
 * needs all three to be set.
 */
package unnamed;

import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImageDetailFragment;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AdModule.class)
public interface WallpaperComponent {
    void inject(WallpaperImageDetailFragment fragment);

    static Builder builder() {
        return DaggerWallpaperComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder adModule(AdModule module);

        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(VideoContract.View view);

        WallpaperComponent build();
    }
}
