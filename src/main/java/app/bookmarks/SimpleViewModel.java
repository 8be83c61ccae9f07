package app.bookmarks;

/**
 * Adds nothing to ViewModel.
 */
public class SimpleViewModel extends androidx.lifecycle.ViewModel {
}
