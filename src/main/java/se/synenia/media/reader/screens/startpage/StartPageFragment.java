/*
 * Shows the start page that a home page view model produces, and switches between the page content
 * and a connection error panel. onCreate starts the home page state subscription and attaches the
 * page observer to each new view lifecycle. onViewCreated binds the layout and passes scroll
 * positions to an optional listener. onStart and onResume subscribe to the activity-shared view
 * model and to throttled title picker clicks through AutoDispose. The binding field is set in
 * onViewCreated and cleared in onDestroyView, and the handlers drop their work while it is null.
 */
package se.synenia.media.reader.screens.startpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding;
import se.synenia.media.reader.databinding.FragmentStartPageBinding;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.fragment.TopBarFragment;
import se.synenia.media.reader.job.DeleteOldStartPagesJob;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;
import se.synenia.media.reader.screens.startpage.model.HomePageModel;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.EventObserver;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.widget.startpage.StartPageComponentAwareScrollView;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.StartPageData;

import autodispose2.AutoDispose;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.Unit;
import timber.log.Timber;

public class StartPageFragment extends TopBarFragment {
    /**
     * Holds the host only when it is a StartPageActivity; it is null for any other host and after
     * detach, and the tab tint, the my-content tab and the remove-issue dialog all read it.
     */
    private StartPageActivity activity;

    /**
     * Kept so that onDestroyView can remove the same listener instance that onViewCreated added.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    private StartPageAdapter.OnStartPageFragmentContentScrolled onContentScrolledListener;
    /**
     * Captured once in onCreate and passed to every startPage.init call, so each content update is
     * given the same restored state.
     */
    private Bundle savedInstanceState = null;
    /**
     * Scoped to this fragment, while the view model below comes from Koin's sharedViewModel and is
     * shared with the host activity; neither is created until its first getValue call.
     */
    private final Lazy<HomePageViewModel> homePageViewModel = ViewModelCompat.viewModel(this, HomePageViewModel.class);
    private final Lazy<StartPageViewModel> startPageViewModel = SharedViewModelCompat.sharedViewModel(this, StartPageViewModel.class);

    private FragmentStartPageBinding binding = null;

    public interface ActivityVoidCallback { void run(StartPageActivity activity); }

    public static StartPageFragment newInstance(TopBarParameters topBarParameters) {
        StartPageFragment fragment = new StartPageFragment();
        fragment.setTopBarParams(topBarParameters);
        return fragment;
    }

    public StartPageFragment() {
        // The superclass inflates this layout, and onViewCreated binds to the result.
        super(R.layout.fragment_start_page);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host only logs a warning, and activity stays null, which makes onCreate skip
        // all of its subscriptions.
        if (context instanceof StartPageActivity) {
            this.activity = (StartPageActivity) context;
        } else {
            Timber.w("Not attached to a StartPageActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            if (onScrollChangedListener != null) {
                binding.scrollView.getViewTreeObserver()
                        .removeOnScrollChangedListener(onScrollChangedListener);
            }
            // The start page view is destroyed before binding is cleared, while it can still be
            // reached.
            binding.startPage.destroy();
        }
        // With binding null, late model updates, posted hides and remove-issue events all become
        // no-ops until a new view is bound.
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // Without a StartPageActivity host, no observers or child listener are registered, so the
        // page never receives data.
        if (activity == null) return;
        // Each UserTitlePickerDialog that attaches to the child manager gets its title listener at
        // that moment, including one the fragment manager recreates.
        getChildFragmentManager().addFragmentOnAttachListener(this::handleChildFragmentAttached);

        homePageViewModel.getValue().subscribeForHomePageUiState();
        // Observed for each view's lifecycle, so a view made again, as on return from the back
        // stack, gets the page too.
        getViewLifecycleOwnerLiveData().observe(this, owner -> {
            if (owner != null) homePageViewModel.getValue().uiData().observe(owner, this::updateStartPage);
        });
        // Tied to the fragment lifecycle rather than the view's, so handleViewRefresh has to check
        // binding itself.
        homePageViewModel.getValue().uiEvents().observe(this, new EventObserver<>(this::handleViewRefresh));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentStartPageBinding.bind(view);

        StartPageComponentAwareScrollView scrollView = binding.scrollView;
        // The lambda captures this view's scroll view, and onDestroyView removes it along with
        // that view.
        onScrollChangedListener = () -> handleContentScrolled(scrollView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    @Override
    public void onResume() {
        if (binding != null) {
            // throttleFirst lets through the first click in each one-second window: taps at 0 ms
            // and 400 ms open one picker, and a tap at 1200 ms opens another.
            Observable<Unit> timedClicks = RxView.clicks(binding.userTitlePickerButton).throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation());
            timedClicks.to(AutoDispose.autoDisposable(lifecycleScopeProvider)).subscribe(this::handleTitlePickerRequested, Timber::e);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the start page view write its own state into the same bundle.
        if (binding != null) binding.startPage.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // showTitlePicker drives the picker button's visibility, and each item from the reload
        // flow asks the page to reload thumbnails.
        startPageViewModel.getValue().showTitlePicker().to(AutoDispose.autoDisposable(lifecycleScopeProvider)).subscribe(this::handleTitlePickerVisibility, Timber::e);
        startPageViewModel.getValue().reloadThumbnailsIfNeededFlow.to(AutoDispose.autoDisposable(lifecycleScopeProvider)).subscribe(this::handleReloadThumbnails, Timber::e);
    }

    /**
     * Does nothing while there is no view.
     */
    public void reloadThumbnailsIfNeeded() {
        if (binding != null) {
            binding.startPage.reloadThumbnailsIfNeeded();
        }
    }

    /**
     * handleContentScrolled calls this listener only while the fragment is resumed.
     */
    public void setOnContentScrolledListener(StartPageAdapter.OnStartPageFragmentContentScrolled onContentScrolledListener) {
        this.onContentScrolledListener = onContentScrolledListener;
    }

    /**
     * Called from the view model observer that onCreate registers for each view; an update that
     * comes while no binding is present is dropped.
     */
    public void updateStartPage(HomePageModel homePageModel) {
        if (binding == null) return;
        // Runs for every update before the branch, so both the error path and the content path
        // mark the view refreshed.
        binding.startPage.viewRefreshed();

        HomePageModel.StartPageContent startPageContent = homePageModel.getStartPageContent();
        if (startPageContent instanceof HomePageModel.StartPageContent.Error) {
            HomePageModel.StartPageContent.Error startPageError = (HomePageModel.StartPageContent.Error) startPageContent;
            // Old entries are cleared before the panel shows, and the throwable picks the cause.
            binding.startPage.clearEntries();
            showConnectionErrorView(errorCause(startPageError.getThrowable()));
        } else {
            StartPageData startPageData = getStartPageData(homePageModel);
            String checksum = homePageModel.getStartPageChecksum();
            String titlesChecksum = homePageModel.getStartPageWithTitlesChecksum();
            // Content without data or checksum is ignored: the current page stays, and a visible
            // error panel is not hidden.
            if (startPageData == null || checksum == null) return;
            binding.startPage.init(checksum, titlesChecksum, startPageData, savedInstanceState, homePageModel.getUserPreferredTitle(), this::refreshStartPageInvoked);

            hideConnectionErrorView();
            // Runs after each successful init and is given the checksum of the page just shown.
            new DeleteOldStartPagesJob(checksum).execute();
        }
    }

    private void handleRemoveIssueConfirmed(IssueInfo issueInfo, Dialog dialog) {
        startPageViewModel.getValue().deleteIssue(issueInfo.getIdentifier());
        dialog.dismiss();
    }

    private void handleReloadThumbnails(Object reload) throws Throwable {
        reloadThumbnailsIfNeeded();
    }

    private void handleTitlePickerRequested(Unit click) throws Throwable {
        showTitlePickerDialog();
    }

    /**
     * Returns Unit because the EventObserver callback must produce a result.
     */
    private Unit handleViewRefresh(Boolean nothingNew) {
        // The event's value is not used; every event only marks the view refreshed.
        if (binding != null) binding.startPage.viewRefreshed();
        return Unit.INSTANCE;
    }

    private void handleTitlePickerVisibility(Boolean showTitlePicker) throws Throwable {
        if (binding == null) return;

        if (showTitlePicker) {
            binding.userTitlePickerButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the margin's space next to the visible button; when the button is
            // hidden, both collapse with GONE.
            binding.buttonStartMargin.setVisibility(View.INVISIBLE);
        } else {
            binding.userTitlePickerButton.setVisibility(View.GONE);
            binding.buttonStartMargin.setVisibility(View.GONE);
        }

    }

    private void handleContentScrolled(View view) {
        // While the fragment is paused or stopped, scroll changes are not reported.
        if (onContentScrolledListener != null && isResumed()) {
            onContentScrolledListener.onScrolled(view.getScrollY(), view.getId());
        }
    }

    private void handleTitleSelected(int position, String title) {
        // A null or empty title shows no snackbar, and position is not used.
        if (!TextUtils.isEmpty(title)) {
            SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.snackbar_title_selected, title));
        }
    }

    private void handleConnectionError(NoInternetCause cause, DialogConnectionErrorBinding dialogConnectionErrorBinding) {
        // Falls back to a tint of 0 when there is no StartPageActivity host.
        int tabBarTintColor = activity != null ? activity.getTabBarTintColor() : 0;
        ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(cause, dialogConnectionErrorBinding,
                this::handleMyContentTab, this::handleConnectionRetry, tabBarTintColor
        );
    }

    private void handleConnectionRetry(View view) {
        // Starts a refresh and hides the panel at once; if the refresh fails, a later error update
        // shows the panel again.
        refreshStartPageInvoked();
        hideConnectionErrorView();
    }

    private void handleMyContentTab(View view) {
        if (activity != null) activity.openMyContentTab();
    }

    private void handleChildFragmentAttached(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof UserTitlePickerDialog) {
            ((UserTitlePickerDialog) fragment).setOnTitleSelectedListener(getOnTitleSelectedListener());
        }
    }

    private void hideConnectionErrorView() {
        if (binding == null) return;
        // Posted to the main thread, and doHideNoInternetHolder checks binding again when it runs.
        Dispatch.async.main(this::doHideNoInternetHolder);
    }

    private void showConnectionErrorView(NoInternetCause cause) {
        if (binding == null) return;
        DialogConnectionErrorBinding dialogConnectionErrorBinding = binding.noInternetHolder;

        // A panel that is already visible is not posted again, so its cause stays as first shown
        // even if a later error has a different cause.
        if (dialogConnectionErrorBinding.getRoot().getVisibility() != View.VISIBLE) {
            Dispatch.async.main(() -> handleConnectionError(cause, dialogConnectionErrorBinding));
        }
    }

    private void doHideNoInternetHolder() {
        // The view may be gone by the time the posted hide runs.
        if (binding == null) return;
        binding.noInternetHolder.getRoot().setVisibility(View.GONE);
    }

    private void refreshStartPageInvoked() {
        // Both the connection retry and the callback passed to startPage.init come here.
        startPageViewModel.getValue().fetchAppConfig(true);
    }

    private UserTitlePickerDialog.OnTitleSelectedListener getOnTitleSelectedListener() {
        return (position, title) -> handleTitleSelected(position, title);
    }

    private void showTitlePickerDialog() {
        // Shown in the child manager, which is why handleChildFragmentAttached sees the dialog and
        // attaches its listener.
        new UserTitlePickerDialog().show(getChildFragmentManager(), "user_title");
    }

    private void openRemoveIssueDialog(IssueInfo issue) {
        // Without a context, no dialog opens and the event is dropped.
        if (getContext() == null) return;
        new PrenlyDialogBuilder(
                activity,
                getString(se.synenia.media.reader.base.R.string.archive_delete_issue),
                getString(se.synenia.media.reader.base.R.string.archive_delete_issue_sub),
                dialog -> handleRemoveIssueConfirmed(issue, dialog),
                Dialog::dismiss,
                null
        ).setOkButtonContentDescription(getString(se.synenia.media.reader.base.R.string.ok_delete_download))
                .show();
    }

    private NoInternetCause errorCause(Throwable e) {
        // Only ServerUnreachableError maps to UNREACHABLE_SERVER; any other throwable, or null,
        // maps to NO_INTERNET.
        if (e instanceof HttpError.ServerUnreachableError) {
            return NoInternetCause.UNREACHABLE_SERVER;
        } else {
            return NoInternetCause.NO_INTERNET;
        }
    }

    private static StartPageData getStartPageData(HomePageModel homePageModel) {
        // The cast relies on updateStartPage having ruled out Error first; any other
        // StartPageContent subtype would throw ClassCastException here.
        HomePageModel.StartPageContent.Content content = ((HomePageModel.StartPageContent.Content) homePageModel.getStartPageContent());
        return content.getStartPageData();
    }

    public void onEventMainThread(StartPageAskRemoveIssueEvent event) {
        // Ignored while there is no view, so no dialog is opened over a destroyed layout.
        if (binding != null) openRemoveIssueDialog(event.issueInfo);
    }
}
