package unnamed

import android.os.Handler

/** The main-thread Handler that FrameDispatcher keeps. */
class HandlerWrapper(val handler: Handler)
