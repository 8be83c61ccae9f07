/*
 * Builds view models that take a long constructor argument: create compares the requested class by
 * identity against six known classes and passes the stored argument to the matching constructor.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

public class ViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public long argument;

    public ViewModelFactory(long argument) {
        this.argument = argument;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        if (modelClass == DetailViewModel.class) {
            return (T) new DetailViewModel(this.argument);
        } else if (modelClass == ItemViewModel.class) {
            return (T) new ItemViewModel(this.argument);
        } else if (modelClass == PlaylistViewModel2.class) {
            return (T) new PlaylistViewModel2(this.argument);
        } else if (modelClass == EpgViewModel.class) {
            return (T) new EpgViewModel(this.argument);
        } else if (modelClass == PlaybackViewModel.class) {
            return (T) new PlaybackViewModel(this.argument);
        } else if (modelClass == PlaylistViewModel3.class) {
            return (T) new PlaylistViewModel3(this.argument);
        } else {
            // Any other class, including a subclass of one listed above since == is exact, gets
            // null.
            return null;
        }

    }
}
