/*
 * Runs the basic-permissions step of setup by inflating a data-bound layout with explanation text
 * and a main button. The button logs an analytics step and asks for the permissions handed in
 * through setPermissions. When the matching result arrives, it reports the grants, records the
 * step in AppPreferences and tells the hosting SetupActivity it is complete.
 */
package app.setup.permissions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.factory.AnalyticsFactory;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.databinding.BasicPermmissionsBinding;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.SetupStepFragment;

public class PermissionsFragment extends SetupStepFragment {

  private static final int REQUEST_CODE = 1;
  private BasicPermmissionsBinding binding;
  /**
   * Set only through setPermissions; it must be set before the button is tapped, since the click
   * passes it on as is.
   */
  private String[] permissions;

  private final View.OnClickListener clickListener = view -> {
    OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(getContext()), "Basic permissions - dialog shown");
    requestPermissions(permissions, REQUEST_CODE);
  };


  public PermissionsFragment() {
    // required empty Ctor
  }

  public void setPermissions(String[] permissions) {
    this.permissions = permissions;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The binding must exist before setupViews runs, because setupViews reads it.
    binding = DataBindingUtil.inflate(inflater, R.layout.basic_permmissions, container, false);
    setupViews();
    return binding.getRoot();
  }

  private void setupViews() {
    binding.setOnMainButtonClickListener(clickListener);
    binding.explanationText.setText(getString(R.string.permissions_explanation_subtitle, getString(R.string.app_name)));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results for other request codes return early, so only this fragment's own request advances
    // setup.
    if (requestCode != REQUEST_CODE) {
      return;
    }
    OnboardingAnalyticsReporter.reportBasicPermissionsResult(AnalyticsFactory.getAnalytics(getContext()), permissions, grantResults);
    // The flag is set whatever grantResults holds, so a denial still completes the step.
    AppPreferences.setSimplePermissionsOnboarding(getContext(), true);
    ((SetupActivity) getActivity()).onComplete();
  }
}
