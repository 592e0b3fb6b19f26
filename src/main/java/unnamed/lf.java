/*
 * Posts a SOAP GetVolume request for instance 0's Master channel to the device's rendering-control
 * URL and reads the CurrentVolume element of the reply. As a coroutine lambda, create binds a new
 * continuation to the same device, and invoke runs that copy once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads a DLNA renderer's volume (0..100) with RenderingControl GetVolume; null when the device
 * does not answer.
 */
public final class lf extends ArityLambda implements SuspendFunction2 {
    public final DeviceInfo device;

    public lf(DeviceInfo device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new lf(this.device, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((lf) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.b(obj);
        String reply = CastUtils.INSTANCE.postSoapAction(this.device.renderingControlUrl,
                "urn:schemas-upnp-org:service:RenderingControl:1", "GetVolume",
                "<InstanceID>0</InstanceID><Channel>Master</Channel>");
        // A null reply and a reply without the tag both give null here.
        String volume = reply == null ? null : CastUtils.INSTANCE.extractTagValue(reply, "CurrentVolume");
        if (volume == null) {
            return null;
        }
        try {
            // Trimming accepts padded text, so " 35 " gives 35, while "35.5" fails to parse and
            // yields null.
            return Integer.valueOf(volume.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
