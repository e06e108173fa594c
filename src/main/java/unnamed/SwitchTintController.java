/*
 * Lets a theme recolor a SwitchCompat's track and thumb, while the switch's own tints stay the
 * fallback for unchecked states. The constructor records the view's original tint lists under
 * ORIGINAL. It then wraps each existing drawable in a TintedDrawable whose callback holds the same
 * EnumMap. applyThemeColors stores theme-derived lists under PRENLY. applyToView merges each map
 * through BaseTintController.buildColorStateList and sets the result on the view, so it must
 * follow applyThemeColors for theme colors to show.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.EnumMap;

import se.synenia.prenly.domain.model.color.ThemeConfig;

public final class SwitchTintController extends BaseTintController {
   // Order: enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
   public static final int[][] stateSets = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
   /**
    * Resolved once from the view's theme at construction and, with onSurfaceColor, used as blend
    * bases for derived state colors; they do not follow later theme changes.
    */
   public final int activatedColor;
   /**
    * Keyed by TintSource: ORIGINAL holds the view's own list, which may be null, and PRENLY holds
    * the theme-derived list or null.
    */
   public final EnumMap<TintSource, ColorStateList> thumbTintStates = new EnumMap(TintSource.class);
   public final EnumMap<TintSource, ColorStateList> trackTintStates = new EnumMap(TintSource.class);
   public final int onSurfaceColor;

   public SwitchTintController(SwitchCompat view) {
      super(view);
      NullChecks.checkNotNullParameter(view, "view");
      this.activatedColor = ColorUtils.resolveThemeColor(ThemeAttrs.colorControlActivated, view);
      this.onSurfaceColor = ColorUtils.resolveThemeColor(ThemeAttrs.colorOnSurface, view);
      this.trackTintStates.put(TintSource.ORIGINAL, view.getTrackTintList());
      this.thumbTintStates.put(TintSource.ORIGINAL, view.getThumbTintList());
      FunctionOneArg drawableGetter = SwitchDrawables.INSTANCE;
      TintCalculatedReference tintCalculated = new TintCalculatedReference(1, this, SwitchTintController.class, "isMaterialTintCalculated", "isMaterialTintCalculated(Landroidx/appcompat/widget/SwitchCompat;)Z", 0, 12);
      // If the getter yields no drawable, no wrapper is installed, but applyToView still sets the
      // tint lists.
      Drawable trackDrawable = (Drawable)drawableGetter.invoke(view);
      if (trackDrawable != null) {
         view.setTrackDrawable(null);
         // The callback is given the same trackTintStates instance that applyThemeColors later
         // updates.
         view.setTrackDrawable(new TintedDrawable(trackDrawable, new TintCallback(this.trackTintStates, tintCalculated, view, this)));
      }

      drawableGetter = ThumbDrawables.INSTANCE;
      tintCalculated = new TintCalculatedReference(1, this, SwitchTintController.class, "isMaterialTintCalculated", "isMaterialTintCalculated(Landroidx/appcompat/widget/SwitchCompat;)Z", 0, 13);
      Drawable thumbDrawable = (Drawable)drawableGetter.invoke(view);
      if (thumbDrawable != null) {
         view.setThumbDrawable(null);
         view.setThumbDrawable(new TintedDrawable(thumbDrawable, new TintCallback(this.thumbTintStates, tintCalculated, view, this)));
      }

   }

   /**
    * Recomputes both PRENLY entries from the theme; a missing or unparsable color stores null,
    * replacing any earlier theme list for that part.
    */
   @Override
   public final void applyThemeColors(ThemeConfig.ButtonColors theme) {
      NullChecks.checkNotNullParameter(theme, "theme");
      Integer backgroundColor = ColorParser.toColorInt(theme.getBackgroundColor());
      ColorStateList trackColors;
      if (backgroundColor != null) {
         int color = backgroundColor;
         ColorStateList original = this.trackTintStates.get(TintSource.ORIGINAL);
         int uncheckedColor = ColorUtils.blendAlpha(color, 0.32F, this.onSurfaceColor);
         int disabledUncheckedColor = ColorUtils.blendAlpha(color, 0.12F, this.onSurfaceColor);
         int disabledCheckedColor = ColorUtils.blendAlpha(color, 0.12F, this.activatedColor);
         // For background color C: enabled+checked is C. enabled+unchecked is the original list's
         // color for that state, or blendAlpha(C, 0.32, onSurfaceColor) when there is no original
         // list or it has no matching entry. disabled+checked is always blendAlpha(C, 0.12,
         // activatedColor). disabled+unchecked is the original's color, or else blendAlpha(C,
         // 0.12, onSurfaceColor).
         trackColors = new ColorStateList(stateSets, new int[]{color, original != null ? original.getColorForState(stateSets[1], uncheckedColor) : uncheckedColor, disabledCheckedColor, original != null ? original.getColorForState(stateSets[3], disabledUncheckedColor) : disabledUncheckedColor});
      } else {
         trackColors = null;
      }
      this.trackTintStates.put(TintSource.PRENLY, trackColors);

      Integer textColor = ColorParser.toColorInt(theme.getTextColor());
      ColorStateList thumbColors = null;
      if (textColor != null) {
         int color = textColor;
         ColorStateList original = this.thumbTintStates.get(TintSource.ORIGINAL);
         int disabledCheckedColor = ColorUtils.blendAlpha(color, 0.38F, this.activatedColor);
         // The thumb follows the same pattern with text color T, except that the unchecked states
         // fall back to white and gray instead of blends, and disabled+checked is blendAlpha(T,
         // 0.38, activatedColor).
         thumbColors = new ColorStateList(stateSets, new int[]{color, original != null ? original.getColorForState(stateSets[1], Color.WHITE) : Color.WHITE, disabledCheckedColor, original != null ? original.getColorForState(stateSets[3], Color.GRAY) : Color.GRAY});
      }
      this.thumbTintStates.put(TintSource.PRENLY, thumbColors);
   }

   /**
    * Expects a SwitchCompat; any other View type fails at the cast before the null check runs.
    */
   @Override
   public final void applyToView(View view) {
      SwitchCompat switchView = (SwitchCompat)view;
      NullChecks.checkNotNullParameter(switchView, "view");
      switchView.setTrackTintList(BaseTintController.buildColorStateList(this.trackTintStates));
      switchView.setThumbTintList(BaseTintController.buildColorStateList(this.thumbTintStates));
   }
}
