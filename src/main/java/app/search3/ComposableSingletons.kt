/*
 * Holds six prebuilt lambda objects: four draw the preferred-locale settings texts, and two draw
 * the same edge-link banner under opposite values of AppPreferences.alwaysAllowIntentLinks. Each
 * object is wrapped once in an f0.c_2 field with its own integer key, so every caller shares one
 * instance. Every invoke first tests the changed bits; when the masked bits match the tested
 * pattern and composer.t() returns true, it calls composer.w() and draws nothing. Two objects
 * build a column node step by step, and the texts they emit sit between composer.s() and
 * composer.H().
 */
package app.search3

import U.S3_2
import app.ui.compose.ChromeColors
import company.thebrowser.arc.R
import java.util.Locale

public object ComposableSingletons {
  @JvmField
  val listItemLambda: f0.c_2 = f0.c_2(-529812716, false, ListItemLambda)

  @JvmField
  val titleLambda: f0.c_2 = f0.c_2(-279691617, false, TitleLambda)

  @JvmField
  val localeSettingsLambda: f0.c_2 = f0.c_2(1144999624, false, LocaleSettingsLambda)

  @JvmField
  val bannerLambda: f0.c_2 = f0.c_2(1542317347, false, BannerLambda)

  @JvmField
  val languageNameLambda: f0.c_2 = f0.c_2(-512108633, false, LanguageNameLambda)

  @JvmField
  val invertedBannerLambda: f0.c_2 = f0.c_2(-114790910, false, InvertedBannerLambda)

  /**
   * it: LazyItemScope
   * composer: Composer
   * changed: Int
   */
  object ListItemLambda : Function3<E.d_2, X.k_2, Int, Unit> {
    public override fun invoke(it: E.d_2, composer: X.k_2, changed: Int) {
      // Tests bits 0 and 4 of changed: for changed = 16, 16 and 0b10001 = 16 matches, so drawing
      // depends on composer.t(); for changed = 17 the result is 17 and the settings text is always
      // drawn.
      if ((changed and 0b10001 != 0b10000 || !composer.t())) {
        SettingsText(
            M0.f_2.a(R.string.preferred_locale, composer),
            M0.f_2.a(R.string.preferred_locale_sub, composer),
            composer,
            0,
            0
        )
      }
      else {
        composer.w()
      }
    }
  }

  /**
   * composer: Composer
   * changed: Int
   */
  object TitleLambda : Function2<X.k_2, Int, Unit> {
    public override fun invoke(composer: X.k_2, changed: Int) {
      // Only bits 0 and 1 are tested here: changed = 6 gives 6 and 3 = 2, the skip case, while
      // changed = 1 gives 1 and always draws.
      if ((changed and 0b0011 != 0b0010 || !composer.t())) {
        S3_2.b(M0.f_2.a(R.string.preferred_locale_title, composer), null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
      }
      else {
        composer.w()
      }
    }
  }

  /**
   * composer: Composer
   * changed: Int
   */
  object LocaleSettingsLambda : Function2<X.k_2, Int, Unit> {
    public override fun invoke(composer: X.k_2, changed: Int) {
      if ((changed and 0b0011 != 0b0010 || !composer.t())) {
        // Column layout node holding the hint and the warning text
        val modifier = j0.i.a_2.a
        val measurePolicy = C.k_2.a(C.b_2.c, j0.c_2.a_2.m, composer, 0)
        val compositeKeyHash = composer.C()
        val localMap = composer.y()
        val materializedModifier = j0.h_2.c(composer, modifier)
        val nodeFactory = H0.c_2.a_2.b_4
        if (composer.u() == null) {
          X.h_2.a()
        }
        composer.s()
        // composer.n() chooses between composer.L(nodeFactory) and composer.z(); when it is true,
        // the check below also writes the key hash whatever value is stored.
        if (composer.n()) {
          composer.L(nodeFactory)
        }
        else {
          composer.z()
        }
        X.E1_2.a(H0.c_2.a_2.f_4, composer, measurePolicy)
        X.E1_2.a(H0.c_2.a_2.e_4, composer, localMap)
        val setCompositeKeyHash = H0.c_2.a_2.g_4
        // Writes the key hash only when composer.n() is true or the stored composer.f() value
        // differs from compositeKeyHash.
        if (composer.n() || composer.f() != compositeKeyHash) {
          C.P_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        X.E1_2.a(H0.c_2.a_2.d_4, composer, materializedModifier)
        S3_2.b(M0.f_2.a(R.string.preferred_locale_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        // The warning differs from the hint only in taking the style U.x1_2.b(composer).l and the
        // last argument 65534 instead of 131070.
        S3_2.b(M0.f_2.a(R.string.preferred_locale_warning, composer), null, 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, U.x1_2.b(composer).l, composer, 0, 0, 65534)
        // Pairs with composer.s() above; the hint and the warning emitted between the two make up
        // the column's content.
        composer.H()
      }
      else {
        composer.w()
      }
    }
  }

  /**
   * composer: Composer
   * changed: Int
   */
  object BannerLambda : Function2<X.k_2, Int, Unit> {
    public override fun invoke(composer: X.k_2, changed: Int) {
      if ((changed and 0b0011 != 0b0010 || !composer.t())) {
        // Drawn only while the flag is true; InvertedBannerLambda draws the same banner only when
        // it is false, so for a given flag value at most one of the two shows it.
        if (AppPreferences.alwaysAllowIntentLinks) {
          U.j1_2.b(S.a_2.a(), M0.f_2.a(R.string.edge_link, composer), null, ChromeColors.get(composer).tabColors,
              composer, 0, 4)
        }
      }
      else {
        composer.w()
      }
    }
  }

  /**
   * composer: Composer
   * changed: Int
   */
  object LanguageNameLambda : Function2<X.k_2, Int, Unit> {
    public override fun invoke(composer: X.k_2, changed: Int) {
      if ((changed and 0b0011 != 0b0010 || !composer.t())) {
        // Column layout node holding the label and the current language name
        val modifier = j0.i.a_2.a
        val measurePolicy = C.k_2.a(C.b_2.c, j0.c_2.a_2.m, composer, 0)
        val compositeKeyHash = composer.C()
        val localMap = composer.y()
        val materializedModifier = j0.h_2.c(composer, modifier)
        val nodeFactory = H0.c_2.a_2.b_4
        if (composer.u() == null) {
          X.h_2.a()
        }
        composer.s()
        if (composer.n()) {
          composer.L(nodeFactory)
        }
        else {
          composer.z()
        }
        X.E1_2.a(H0.c_2.a_2.f_4, composer, measurePolicy)
        X.E1_2.a(H0.c_2.a_2.e_4, composer, localMap)
        val setCompositeKeyHash = H0.c_2.a_2.g_4
        if (composer.n() || composer.f() != compositeKeyHash) {
          C.P_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        X.E1_2.a(H0.c_2.a_2.d_4, composer, materializedModifier)
        S3_2.b(M0.f_2.a(R.string.preferred_locale_unpreferred, composer), null, 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        // Names the language in itself: a stored tag of fr gives a French Locale whose display
        // language is français, which is capitalized below to Français.
        val locale = Locale.forLanguageTag(AppPreferences.preferredLocale)
        var displayLanguage = locale.getDisplayLanguage(locale)
        // Capitalize the first letter of the language name
        if (displayLanguage.length > 0) {
          val toUpperCase = Character.toUpperCase(displayLanguage[0])
          displayLanguage = toUpperCase.toString() + displayLanguage.substring(1)
        }
        // Uses the same U.x1_2.b(composer).l style as the warning text, after the unpreferred
        // label.
        S3_2.b(displayLanguage, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            U.x1_2.b(composer).l, composer, 0, 0, 65534)
        composer.H()
      }
      else {
        composer.w()
      }
    }
  }

  /**
   * composer: Composer
   * changed: Int
   */
  object InvertedBannerLambda : Function2<X.k_2, Int, Unit> {
    public override fun invoke(composer: X.k_2, changed: Int) {
      if ((changed and 0b0011 != 0b0010 || !composer.t())) {
        if (!AppPreferences.alwaysAllowIntentLinks) {
          U.j1_2.b(S.a_2.a(), M0.f_2.a(R.string.edge_link, composer), null, ChromeColors.get(composer).tabColors,
              composer, 0, 4)
        }
      }
      else {
        composer.w()
      }
    }
  }
}
