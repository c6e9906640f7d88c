/*
 * Holds the settings of an image request as a fluent builder: caching, priority, placeholder,
 * error and fallback images, size override, theme, transformations and decoded resource class.
 * Each setter records a bit in flags and returns this. When auto-clone is on, a setter instead
 * repeats itself on a fresh clone and returns that clone. a(op) merges another options object by
 * copying only the fields whose bit op has set. equals and hashCode cover the same field set.
 */
package app.imageoptions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import f5.l_2;
import f5.r_2;

import o5.m_2;

import w4.k_2;

import y4.o_2;
import y4.p_2;

public abstract class BaseRequestOptions implements Cloneable {
    public boolean useAnimationPool;
    // Bit set recording which options were set explicitly.
    public int flags;
    public Drawable error;
    public int errorResource;
    public Drawable placeholderDrawable;
    public int placeholderId;
    public boolean isTransformationRequired;
    public Drawable fallbackDrawable;
    public int fallbackId;
    /**
     * While true, checkLocked throws. clone() resets it to false on the copy.
     */
    public boolean isLocked;
    public Resources.Theme theme;
    /**
     * While true, every setter and a() act on a clone and leave this instance unchanged. clone()
     * clears this flag on the copy, so the repeated call then changes that copy in place.
     */
    public boolean isAutoCloneEnabled;
    public boolean useUnlimitedSourceGeneratorsPool;
    public boolean onlyRetrieveFromCache;
    public float sizeMultiplier = 1.0f;
    public p_2 diskCacheStrategy = p_2.c;
    public Priority priority = Priority.NORMAL;
    public boolean isCacheable = true;
    /**
     * Width and height stay -1 until override() or a merge sets them. Bit 512 marks both as set.
     */
    public int overrideHeight = -1;
    public int overrideWidth = -1;
    public w4.h_2 signature = n5.c_2.b;
    public boolean isTransformationAllowed = true;
    public k_2 options = new k_2();
    public o5.c_2 transformations = new o5.c_2();
    public Class resourceClass = Object.class;
    /**
     * Stays true until addTransformation adds a transformation. a() copies it together with the
     * transformation map under bit 2048.
     */
    public boolean isScaleOnlyOrNoTransform = true;

    /**
     * True when any bit of i2 is set in i. Every caller in this class passes a single bit.
     */
    public static boolean isFlagSet(int i, int i2) {
        return (i & i2) != 0;
    }

    /**
     * The later options win. For each bit set in op.flags, the matching field is copied from op,
     * and fields op never set keep their values. Example: if op only called override(100, 200),
     * op.flags holds just 512, so only overrideWidth and overrideHeight change, to 100 and 200.
     */
    public BaseRequestOptions a(BaseRequestOptions op) {
        if (this.isAutoCloneEnabled) {
            return clone().a(op);
        }
        if (isFlagSet(op.flags, 2)) {
            this.sizeMultiplier = op.sizeMultiplier;
        }
        if (isFlagSet(op.flags, 262144)) {
            this.useUnlimitedSourceGeneratorsPool = op.useUnlimitedSourceGeneratorsPool;
        }
        if (isFlagSet(op.flags, 1048576)) {
            this.useAnimationPool = op.useAnimationPool;
        }
        if (isFlagSet(op.flags, 4)) {
            this.diskCacheStrategy = op.diskCacheStrategy;
        }
        if (isFlagSet(op.flags, 8)) {
            this.priority = op.priority;
        }
        // The error drawable and the error resource id exclude each other. Taking one zeroes the
        // other and clears its bit: -33 clears bit 32 and -17 clears bit 16. Placeholder (64/128)
        // and fallback (8192/16384) follow the same pattern below.
        if (isFlagSet(op.flags, 16)) {
            this.error = op.error;
            this.errorResource = 0;
            this.flags &= -33;
        }
        if (isFlagSet(op.flags, 32)) {
            this.errorResource = op.errorResource;
            this.error = null;
            this.flags &= -17;
        }
        if (isFlagSet(op.flags, 64)) {
            this.placeholderDrawable = op.placeholderDrawable;
            this.placeholderId = 0;
            this.flags &= -129;
        }
        if (isFlagSet(op.flags, 128)) {
            this.placeholderId = op.placeholderId;
            this.placeholderDrawable = null;
            this.flags &= -65;
        }
        if (isFlagSet(op.flags, 256)) {
            this.isCacheable = op.isCacheable;
        }
        if (isFlagSet(op.flags, 512)) {
            this.overrideWidth = op.overrideWidth;
            this.overrideHeight = op.overrideHeight;
        }
        if (isFlagSet(op.flags, 1024)) {
            this.signature = op.signature;
        }
        if (isFlagSet(op.flags, 4096)) {
            this.resourceClass = op.resourceClass;
        }
        if (isFlagSet(op.flags, 8192)) {
            this.fallbackDrawable = op.fallbackDrawable;
            this.fallbackId = 0;
            this.flags &= -16385;
        }
        if (isFlagSet(op.flags, 16384)) {
            this.fallbackId = op.fallbackId;
            this.fallbackDrawable = null;
            this.flags &= -8193;
        }
        if (isFlagSet(op.flags, 32768)) {
            this.theme = op.theme;
        }
        if (isFlagSet(op.flags, 65536)) {
            this.isTransformationAllowed = op.isTransformationAllowed;
        }
        if (isFlagSet(op.flags, 131072)) {
            this.isTransformationRequired = op.isTransformationRequired;
        }
        // putAll keeps entries for other resource classes, and op's entry replaces ours where both
        // have the same class.
        if (isFlagSet(op.flags, 2048)) {
            this.transformations.putAll(op.transformations);
            this.isScaleOnlyOrNoTransform = op.isScaleOnlyOrNoTransform;
        }
        if (isFlagSet(op.flags, 524288)) {
            this.onlyRetrieveFromCache = op.onlyRetrieveFromCache;
        }
        // Runs after all copying. If transformations end up disallowed, every transformation is
        // dropped, including any just taken from op, and isTransformationRequired is reset.
        if (!this.isTransformationAllowed) {
            this.transformations.clear();
            int cleared = this.flags & -2049;
            this.isTransformationRequired = false;
            this.flags = cleared & -131073;
            this.isScaleOnlyOrNoTransform = true;
        }
        // op's bits are added to ours, so the result records every option that either side set.
        this.flags |= op.flags;
        k_2 ownOptions = this.options;
        k_2 otherOptions = op.options;
        ownOptions.b.i(otherOptions.b);
        checkLocked();
        return this;
    }

    @Override
    public BaseRequestOptions clone() {
        try {
            BaseRequestOptions op = (BaseRequestOptions) super.clone();
            k_2 copiedOptions = op.options = new k_2();
            k_2 ownOptions = this.options;
            copiedOptions.b.i(ownOptions.b);
            (op.transformations = new o5.c_2()).putAll(this.transformations);
            op.isLocked = false;
            op.isAutoCloneEnabled = false;
            return op;
        } catch (CloneNotSupportedException e) {
            // Cannot happen here because the class implements Cloneable. It is wrapped only to
            // satisfy the checked exception.
            throw new RuntimeException(e);
        }
    }

    public final BaseRequestOptions decode(Class resourceClass) {
        if (this.isAutoCloneEnabled) {
            return clone().decode(resourceClass);
        }
        this.resourceClass = resourceClass;
        this.flags |= 4096;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setDiskCacheStrategy(o_2 strategy) {
        if (this.isAutoCloneEnabled) {
            return clone().setDiskCacheStrategy(strategy);
        }
        this.diskCacheStrategy = strategy;
        this.flags |= 4;
        checkLocked();
        return this;
    }

    /**
     * sizeMultiplier is compared with Float.compare, so NaN matches NaN and 0.0 differs from -0.0.
     * flags and useAnimationPool are not compared, so options that differ only in those still
     * count as equal.
     */
    public final boolean isEquivalentTo(BaseRequestOptions op) {
        return Float.compare(op.sizeMultiplier, this.sizeMultiplier) == 0 && this.errorResource == op.errorResource
                && m_2.b(this.error, op.error) && this.placeholderId == op.placeholderId
                && m_2.b(this.placeholderDrawable, op.placeholderDrawable) && this.fallbackId == op.fallbackId
                && m_2.b(this.fallbackDrawable, op.fallbackDrawable) && this.isCacheable == op.isCacheable
                && this.overrideHeight == op.overrideHeight && this.overrideWidth == op.overrideWidth
                && this.isTransformationRequired == op.isTransformationRequired
                && this.isTransformationAllowed == op.isTransformationAllowed
                && this.useUnlimitedSourceGeneratorsPool == op.useUnlimitedSourceGeneratorsPool
                && this.onlyRetrieveFromCache == op.onlyRetrieveFromCache
                && this.diskCacheStrategy.equals(op.diskCacheStrategy) && this.priority == op.priority
                && this.options.equals(op.options) && this.transformations.equals(op.transformations)
                && this.resourceClass.equals(op.resourceClass) && m_2.b(this.signature, op.signature)
                && m_2.b(this.theme, op.theme);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof BaseRequestOptions) {
            return isEquivalentTo((BaseRequestOptions) other);
        }
        return false;
    }

    /**
     * Stores strategy under option f5.m_2.f, then adds the transformation as not required.
     */
    public final BaseRequestOptions optionalTransform(l_2 strategy, f5.e_2 transformation) {
        if (this.isAutoCloneEnabled) {
            return clone().optionalTransform(strategy, transformation);
        }
        set(f5.m_2.f, strategy);
        return transform(transformation, false);
    }

    /**
     * Sets both dimensions at once under the single bit 512.
     */
    public final BaseRequestOptions override(int width, int height) {
        if (this.isAutoCloneEnabled) {
            return clone().override(width, height);
        }
        this.overrideWidth = width;
        this.overrideHeight = height;
        this.flags |= 512;
        checkLocked();
        return this;
    }

    /**
     * Starts from the float bits plus 527, then folds in the same fields that isEquivalentTo
     * compares, so objects that compare equal hash equally.
     */
    @Override
    public int hashCode() {
        float multiplier = this.sizeMultiplier;
        char[] chars = m_2.a;
        return m_2.f(m_2.f(m_2.f(m_2.f(m_2.f(m_2.f(m_2.f(m_2.g(m_2.g(m_2.g(m_2.g((m_2.g(m_2.f(m_2.f(m_2.f((Float.floatToIntBits(multiplier)
                + 527) * 31 + errorResource, error) * 31 + placeholderId, placeholderDrawable) * 31 + fallbackId,
                fallbackDrawable), isCacheable) * 31 + overrideHeight) * 31 + overrideWidth, isTransformationRequired),
                isTransformationAllowed), useUnlimitedSourceGeneratorsPool), onlyRetrieveFromCache), diskCacheStrategy),
                priority), options), transformations), resourceClass), signature), theme);
    }

    /**
     * Setting a drawable zeroes placeholderId and clears bit 128, so only the drawable form stays
     * marked.
     */
    public final BaseRequestOptions placeholder(Drawable drawable) {
        if (this.isAutoCloneEnabled) {
            return clone().placeholder(drawable);
        }
        this.placeholderDrawable = drawable;
        int withPlaceholder = this.flags | 64;
        this.placeholderId = 0;
        this.flags = withPlaceholder & -129;
        checkLocked();
        return this;
    }

    public final BaseRequestOptions lowPriority() {
        Priority low = Priority.LOW;
        if (this.isAutoCloneEnabled) {
            return clone().lowPriority();
        }
        this.priority = low;
        this.flags |= 8;
        checkLocked();
        return this;
    }

    /**
     * No flag bit changes here. a() merges options whatever the flags say.
     */
    public final BaseRequestOptions removeOption(w4.j_2 option) {
        if (this.isAutoCloneEnabled) {
            return clone().removeOption(option);
        }
        this.options.b.remove(option);
        checkLocked();
        return this;
    }

    public final void checkLocked() {
        if (this.isLocked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
    }

    public final BaseRequestOptions set(w4.j_2 option, Object value) {
        if (this.isAutoCloneEnabled) {
            return clone().set(option, value);
        }
        com.bumptech.glide.j_2.j(option);
        com.bumptech.glide.j_2.j(value);
        this.options.b.put(option, value);
        checkLocked();
        return this;
    }

    public final BaseRequestOptions setSignature(w4.h_2 signature) {
        if (this.isAutoCloneEnabled) {
            return clone().setSignature(signature);
        }
        this.signature = signature;
        this.flags |= 1024;
        checkLocked();
        return this;
    }

    /**
     * Stores the inverse: skip true makes isCacheable false.
     */
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        if (this.isAutoCloneEnabled) {
            return clone().skipMemoryCache(skip);
        }
        this.isCacheable = !skip;
        this.flags |= 256;
        checkLocked();
        return this;
    }

    /**
     * A non-null theme sets bit 32768 and is also stored as an option under g5.d_2.b. Null clears
     * the bit (-32769) and removes that option, so the field and the option agree.
     */
    public final BaseRequestOptions setTheme(Resources.Theme theme) {
        if (this.isAutoCloneEnabled) {
            return clone().setTheme(theme);
        }
        this.theme = theme;
        if (theme != null) {
            this.flags |= 32768;
            return set(g5.d_2.b, theme);
        }
        this.flags &= -32769;
        return removeOption(g5.d_2.b);
    }

    /**
     * Same as optionalTransform, but the strategy is fixed to f5.m_2.c and required is true, which
     * also sets isTransformationRequired.
     */
    public final BaseRequestOptions requiredTransform(f5.h_2 transformation) {
        l_2 strategy = f5.m_2.c;
        if (this.isAutoCloneEnabled) {
            return clone().requiredTransform(transformation);
        }
        set(f5.m_2.f, strategy);
        return transform(transformation, true);
    }

    /**
     * Adding any transformation also turns transformations back on (bit 65536) and clears
     * isScaleOnlyOrNoTransform. required adds bit 131072 and sets isTransformationRequired.
     */
    public final BaseRequestOptions addTransformation(Class resourceType, w4.o_2 transformation, boolean required) {
        if (this.isAutoCloneEnabled) {
            return clone().addTransformation(resourceType, transformation, required);
        }
        com.bumptech.glide.j_2.j(transformation);
        this.transformations.put(resourceType, transformation);
        int withTransformation = this.flags | 2048;
        this.isTransformationAllowed = true;
        int withAllowed = this.flags = withTransformation | 65536;
        this.isScaleOnlyOrNoTransform = false;
        if (required) {
            this.flags = withAllowed | 131072;
            this.isTransformationRequired = true;
        }
        checkLocked();
        return this;
    }

    /**
     * Registers one transformation for four resource classes, all with the same required flag:
     * Bitmap directly, Drawable and BitmapDrawable through an r_2 wrapper, and h5.c_2 through
     * h5.d_2.
     */
    public final BaseRequestOptions transform(w4.o_2 transformation, boolean required) {
        if (this.isAutoCloneEnabled) {
            return clone().transform(transformation, required);
        }
        r_2 drawableTransformation = new r_2(transformation, required);
        addTransformation(Bitmap.class, transformation, required);
        addTransformation(Drawable.class, drawableTransformation, required);
        addTransformation(BitmapDrawable.class, drawableTransformation, required);
        addTransformation(h5.c_2.class, new h5.d_2(transformation), required);
        checkLocked();
        return this;
    }

    public final BaseRequestOptions enableAnimationPool() {
        if (this.isAutoCloneEnabled) {
            return clone().enableAnimationPool();
        }
        this.useAnimationPool = true;
        this.flags |= 1048576;
        checkLocked();
        return this;
    }
}
