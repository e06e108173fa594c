/*
 * Adapts a bitmap transformation so it can run on drawable resources: the drawable is converted to
 * a bitmap resource, the wrapped transformation runs on it, and a changed result is wrapped back
 * into a drawable resource. Equality, hash code and the disk cache key all come from the wrapped
 * transformation alone, so the required flag never affects them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableBitmapTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;
    // When set, a drawable that cannot be converted to a bitmap is an error instead of being passed through.
    public final boolean required;

    public DrawableBitmapTransformation(ResourceTransformation transformation, boolean required) {
        this.wrapped = transformation;
        this.required = required;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DrawableBitmapTransformation) {
            return this.wrapped.equals(((DrawableBitmapTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final ResourceRef transform(Context context, ResourceRef resource, int width, int height) {
        BitmapCache bitmapCache = com.bumptech.glide.a.a(context).l;
        Drawable drawable = (Drawable) resource.get();
        BitmapDrawableResource converted = DrawableToBitmapConverter.convert(bitmapCache, drawable, width, height);
        if (converted != null) {
            ResourceRef transformed = this.wrapped.transform(context, converted, width, height);
            // When the wrapped transformation hands back the converted resource itself, that
            // resource is recycled and the original drawable resource is returned unchanged.
            if (!transformed.equals(converted)) {
                Resources resources = context.getResources();
                return new BitmapDrawableResource(resources, transformed);
            }
            transformed.recycle();
            return resource;
        } else if (!this.required) {
            return resource;
        } else {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }
}
