package unnamed;

import android.graphics.Bitmap;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block that loads one poster into a MovieViewHolder: runs bitmapLoader (decode on
 * ImageCache.dispatcher, cache, fade in if the holder still shows this URL).
 */
public final class BitmapLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String key;
    public final MovieViewHolder holder;
    private int label;

    @SuppressWarnings("unchecked")
    public BitmapLoader(String key, MovieViewHolder holder, Continuation<?> completion) {
        super(2, (Continuation<Object>) completion);
        this.key = key;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new BitmapLoader(this.key, this.holder, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((BitmapLoader) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                this.label = 1;
                if (BitmapLoaderKt.bitmapLoader(this.key, this.holder, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Shows the bitmap, starting transparent so finishBitmap can fade it in. */
    public static void applyBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setAlpha(0.0f);
    }

    /** Fades the view to full opacity over 250 ms, as bitmapLoader does after a decode. */
    public static void finishBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.animate().alpha(1.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator()).start();
    }
}
