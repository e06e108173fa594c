/*
 * Holds fixed design values (color and shape tokens, alphas and sizes), all assigned once in the
 * static initializer. Several fields are aliases assigned from earlier fields, so they refer to
 * the same token as the field they copy.
 */
package unnamed;

public abstract class MaterialTokens {

    public static final ColorToken primaryColor;

    public static final float cornerRadius28;

    public static final ShapeToken cornerFull;

    public static final float opaqueAlpha;

    public static final ColorToken onPrimaryColor;

    public static final ColorToken containerColor;

    public static final ColorToken containerColorAlias2;

    public static final ColorToken containerColorAlias;

    public static final float strokeWidth;

    public static final float disabledAlpha;

    public static final float disabledContainerAlpha;

    public static final float focusAlpha;

    public static final float hoverAlpha;

    public static final ColorToken outlineColor;

    public static final ColorToken outlineColorAlias;

    public static final ColorToken surfaceColor;

    public static final float size40;

    public static final float size52;

    public static final ColorToken highestContainerColor;

    public static final ColorToken disabledContentColor;

    public static final ColorToken disabledContainerColor;

    public static final ShapeToken shapeCorner;

    public static final ColorToken onPrimaryContainerColor;

    public static final ColorToken onSurfaceColor;

    public static final ColorToken onSurfaceColorAlias;

    public static final float size32;

    public static final float size16;

    public static final float cornerRadius24;

    static {
        primaryColor = ColorToken.Primary;
        cornerRadius28 = 28.0f;
        cornerFull = ShapeToken.CornerFull;
        // 1.0 is full opacity, the counterpart to the reduced alphas below.
        opaqueAlpha = 1.0f;
        onPrimaryColor = ColorToken.OnPrimary;
        containerColor = ColorToken.SurfaceContainerHighest;
        // containerColorAlias2 and containerColorAlias both resolve to SurfaceContainerHighest
        // through this chain; highestContainerColor is assigned the same constant separately.
        containerColorAlias2 = containerColor;
        containerColorAlias = containerColorAlias2;
        strokeWidth = 2.0f;
        // The disabled, focus and hover alphas share 0.38, while the disabled container alpha is
        // 0.12.
        disabledAlpha = 0.38f;
        disabledContainerAlpha = 0.12f;
        focusAlpha = 0.38f;
        hoverAlpha = 0.38f;
        outlineColor = ColorToken.Outline;
        outlineColorAlias = outlineColor;
        surfaceColor = ColorToken.Surface;
        size40 = 40.0f;
        size52 = 52.0f;
        highestContainerColor = ColorToken.SurfaceContainerHighest;
        // Disabled content and disabled container colors are both OnSurface, the same token
        // onSurfaceColor holds.
        disabledContentColor = ColorToken.OnSurface;
        disabledContainerColor = disabledContentColor;
        // Copies cornerFull, so it depends on cornerFull being assigned earlier in this block.
        shapeCorner = cornerFull;
        onPrimaryContainerColor = ColorToken.OnPrimaryContainer;
        onSurfaceColor = ColorToken.OnSurface;
        onSurfaceColorAlias = onSurfaceColor;
        size32 = 32.0f;
        size16 = 16.0f;
        cornerRadius24 = 24.0f;
    }
}
