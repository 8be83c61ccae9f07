package app.bookmarks;

/**
 * Adds nothing to BaseViewModel.
 */
public class SimpleViewModel extends app.viewmodel.BaseViewModel {
}
