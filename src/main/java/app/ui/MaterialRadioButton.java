/*
 * Radio button whose button can take its tint from theme colors, either by a styled boolean
 * attribute or by setUseMaterialThemeColors. The constructor passes the context through
 * x0.ThemeOverlayWrapper.wrap, then reads its attributes: an explicit color list is applied as the
 * button tint at once, and the boolean is stored. The theme-based list is built lazily and cached
 * in tintList. On attach it is applied only when the flag is set and CompoundButtonCompat.b
 * returns null.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

/**
 * A radio button that manages the default settings for the {@link CompoundButtonCompat} button
 * tint and can tint its button with colors taken from the theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {
  private static final int DEF_STYLE_RES = R.style.F;

  /**
   * The order of these state sets must match the colors filled in getMaterialThemeColorsTintList:
   * enabled and checked, enabled and unchecked, disabled and checked, disabled and unchecked.
   */
  private static final int[][] ENABLED_CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  @Nullable private ColorStateList tintList;

  private boolean useMaterialThemeColors;

  public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, R.attr.d0);
  }

  public MaterialRadioButton(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(x0.ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    // Reads attributes from the context the view actually holds after wrapping, not the caller's.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.j5, defStyleAttr, DEF_STYLE_RES);
    if (a.hasValue(R.styleable.k5)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(context, a, R.styleable.k5));
    }
    useMaterialThemeColors = a.getBoolean(R.styleable.l5, false);
    // Recycled only after the last value is read from it.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on the first call and reused afterwards.
    if (tintList == null) {
      int colorPrimary = MaterialColors.getColor(this, R.attr.k);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.o);
      int colorSurface = MaterialColors.getColor(this, R.attr.s);

      int[][] states = ENABLED_CHECKED_STATES;
      int[] colors = new int[states.length];
      // The checked state gets the first color fully over surface; unchecked blends the second
      // over surface at 54%, and both disabled states at 38%.
      colors[0] = MaterialColors.layer(colorSurface, colorPrimary, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(states, colors);
    }

    return tintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && CompoundButtonCompat.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Passing null removes the button tint set earlier.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
