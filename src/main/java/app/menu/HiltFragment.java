package app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import org.jetbrains.annotations.NotNull;

import app.base.FragmentBase;
import app.common.ScreenModel;
import p0.o0_2;

/**
 * Base of {@link SettingsFragment} that wraps its context and injects it when attached.
 */
public abstract class HiltFragment extends FragmentBase implements X5.b_2 {
  public U5.h_2 componentContext;
  public volatile U5.f_2 componentManager;
  public final Object componentLock = new Object();
  public boolean contextInitialized;
  public boolean injected = false;

  @Override
  public final void B(Activity activity) {
    K_3 = true;
    // The check holds on first attach, or when re-attached to the same activity the wrapper
    // already unwraps to.
    H7.b_2.j(
        componentContext == null
            || U5.f_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContextWrapper();
    // B and C both run injection. The flag ensures it happens only once per instance. The cast
    // means only SettingsFragment may extend this class.
    if (!injected) {
      injected = true;
      ((FragmentInjector) e()).injectFragment((SettingsFragment) this);
    }
  }

  @Override
  public final void C(Context context) {
    super.C(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((FragmentInjector) e()).injectFragment((SettingsFragment) this);
    }
  }

  @Override
  public final LayoutInflater H(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.H(savedInstanceState);
    // The inflater is cloned over the wrapping context, so inflated views see the component
    // context rather than the plain host.
    return layoutInflater.cloneInContext(
        new U5.h_2(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating its manager on first use.
   */
  @Override
  public final Object e() {
    // Double-checked locking. The volatile field and componentLock make the manager be created at
    // most once. A thread that reads it as non-null also sees it fully built.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new U5.f_2(this);
        }
      }
    }
    return componentManager.e();
  }

  @Override
  @NotNull
  public ScreenModel getModel() {
    return super.requireModel();
  }

  /**
   * Returns the default view model factory wrapped for injected view models.
   */
  @Override
  public final o0_2.b_2 j() {
    return T5.a_2.a(this, super.j());
  }

  @Override
  public final Context n() {
    // Returns null only before a host context exists and before the wrapper was set up. After that
    // it always returns the wrapper.
    if (super.n() == null && !contextInitialized) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  public final void initContextWrapper() {
    // Built once. Later calls keep the first wrapper and the first contextInitialized value, even
    // if super.n() changes.
    if (componentContext == null) {
      componentContext =
          new U5.h_2(super.n(), this);
      contextInitialized = Q5.a_2.a(super.n());
    }
  }
}
