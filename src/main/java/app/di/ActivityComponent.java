package app.di;

import com.welbera.androidiptv.app.main.MainActivity;
import com.welbera.androidiptv.start.StartActivity;

import app.viewmodel.ViewModelComponentBuilder;
import z3.K_2;
import z3.t_2;

/**
 * Activity-level component. It keeps the singleton and retained components it was created from and
 * passes both on to every builder it makes.
 */
public final class ActivityComponent extends ActivityComponentBase {
  public final AppDependencies singletonComponent;

  public final ActivityRetainedComponent activityRetainedComponent;

  public final ActivityComponent self = this;

  public ActivityComponent(AppDependencies singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  // Builds the view model factory from the keys of all injectable view models.
  @Override
  public final T5.a_2.c_2 a() {
    // 46 is passed here and to the builder, and it equals the number of keys added below. Adding
    // or removing a view model key means changing both numbers.
    B3.c_2.b(46, "expectedSize");
    t_2.a_2 builder = new t_2.a_2<>(46);
    // Every entry shares this one TRUE value, so the entries differ only by their class-name
    // string.
    Boolean included = Boolean.TRUE;
    builder.b("R4.d", included);
    builder.b("P3.b", included);
    builder.b("a4.d", included);
    builder.b("Q3.c", included);
    builder.b("a5.e", included);
    builder.b("s4.c", included);
    builder.b("com.welbera.androidiptv.player.catchup.a", included);
    builder.b("S3.e", included);
    builder.b("t4.a", included);
    builder.b("c4.d", included);
    builder.b("g4.f", included);
    builder.b("Q4.a", included);
    builder.b("M4.b", included);
    builder.b("y4.c", included);
    builder.b("j4.i", included);
    builder.b("S4.g", included);
    builder.b("l4.s", included);
    builder.b("com.welbera.androidiptv.main.home.a", included);
    builder.b("D4.k", included);
    builder.b("C4.t", included);
    builder.b("l5.d", included);
    builder.b("X3.k", included);
    builder.b("z4.d", included);
    builder.b("Y3.l", included);
    builder.b("f5.c", included);
    builder.b("m5.e", included);
    builder.b("o4.g", included);
    builder.b("h5.h", included);
    builder.b("T4.k", included);
    builder.b("e4.e", included);
    builder.b("E4.e", included);
    builder.b("G4.k", included);
    builder.b("U4.d", included);
    builder.b("I4.k", included);
    builder.b("A4.g", included);
    builder.b("com.welbera.androidiptv.player.series.b", included);
    builder.b("K4.h", included);
    builder.b("V4.e", included);
    builder.b("O4.s", included);
    builder.b("X4.d", included);
    builder.b("p5.e", included);
    builder.b("B4.a", included);
    builder.b("Y4.i", included);
    builder.b("q5.e", included);
    builder.b("b5.e", included);
    builder.b("W4.d", included);
    K_2 keys = builder.a();
    Y5.b_2 keyMap = new Y5.b_2<>(keys);
    ActivityRetainedComponent retained = activityRetainedComponent;
    AppDependencies singleton = singletonComponent;
    // A new view model component builder is made on each call, always from the same singleton and
    // retained components.
    ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(singleton, retained);
    return new T5.a_2.c_2(keyMap, viewModelComponentBuilder);
  }

  @Override
  public final void injectStartActivity(StartActivity startActivity) {
    // The session manager is read from the singleton provider at injection time, not once per
    // component.
    startActivity.sessionManager = singletonComponent.sessionManager.get();
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    AppDependencies singleton = singletonComponent;
    mainActivity.sessionManager = singleton.sessionManager.get();
    mainActivity.pushNotificationService = singleton.pushNotificationService.get();
    mainActivity.vpnConnector = singleton.vpnConnector.get();
  }

  @Override
  public final EmojiEditTextHelper d() {
    // That constructor stores the singleton component and this activity component. It does not
    // keep the retained component.
    return new EmojiEditTextHelper(singletonComponent, activityRetainedComponent, self);
  }

  public static final class Ids {
    public static final int index = 0;
  }
}
