/*
 * Handlers are kept per message id as weak references in a sparse array that also serves as the
 * lock. Registering adds a handler once per id; unregistering strips it from every id.
 * Broadcasting moves to the main thread when needed, then takes a snapshot of the live handlers
 * under the lock, drops cleared references, and calls the handlers outside the lock in
 * registration order.
 */
package com.brarario.android.vl;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide messages by id. Handlers are held weakly; VLActivity and VLFragment unregister
 * themselves when destroyed. Delivery is on the main thread, to the handlers registered at that
 * moment.
 */
public class VLMessageManager {

    public interface VLMessageHandler {

        void onMessage(int msgId, Object msgParam);
    }

    /**
     * Per id, the handlers in registration order; a cleared reference stays until a delivery of
     * that id meets it.
     */
    private final SparseArray<List<WeakReference<VLMessageHandler>>> mHandlers = new SparseArray<>();

    public void registerMessageHandler(VLMessageHandler handler, int... msgIds) {
        synchronized (mHandlers) {
            for (int msgId : msgIds) {
                List<WeakReference<VLMessageHandler>> handlers = mHandlers.get(msgId);
                if (handlers == null) {
                    handlers = new ArrayList<>();
                    mHandlers.put(msgId, handlers);
                }
                // Compared by identity, so registering the same object twice for one id keeps one
                // entry.
                if (indexOf(handlers, handler) < 0) {
                    handlers.add(new WeakReference<>(handler));
                }
            }
        }
    }

    void unregisterMessageHandler(VLMessageHandler handler) {
        synchronized (mHandlers) {
            for (int i = 0; i < mHandlers.size(); i++) {
                List<WeakReference<VLMessageHandler>> handlers = mHandlers.valueAt(i);
                int index;
                while ((index = indexOf(handlers, handler)) >= 0) {
                    handlers.remove(index);
                }
            }
        }
    }

    /**
     * resHandler, if given, gets handlerSuccess once the message has been handed to every handler.
     */
    public void broadcastMessage(final int msgId, final Object msgParam, final VLResHandler resHandler) {
        if (VLUtils.threadInMain()) {
            deliver(msgId, msgParam, resHandler);
        } else {
            // Thread type 0 with no delay posts the delivery to the main thread.
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    deliver(msgId, msgParam, resHandler);
                }
            });
        }
    }

    private void deliver(int msgId, Object msgParam, VLResHandler resHandler) {
        List<VLMessageHandler> targets = new ArrayList<>();
        synchronized (mHandlers) {
            List<WeakReference<VLMessageHandler>> handlers = mHandlers.get(msgId);
            if (handlers != null) {
                // Walking backwards keeps removals from shifting entries not yet visited;
                // inserting at the front restores registration order.
                for (int i = handlers.size() - 1; i >= 0; i--) {
                    VLMessageHandler handler = handlers.get(i).get();
                    if (handler == null) {
                        handlers.remove(i);
                    } else {
                        targets.add(0, handler);
                    }
                }
            }
        }
        // Called outside the lock, so a handler may register or unregister from onMessage without
        // touching the list being walked.
        for (VLMessageHandler handler : targets) {
            handler.onMessage(msgId, msgParam);
        }
        if (resHandler != null) {
            resHandler.handlerSuccess();
        }
    }

    private static int indexOf(List<WeakReference<VLMessageHandler>> handlers, VLMessageHandler handler) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).get() == handler) {
                return i;
            }
        }
        return -1;
    }
}
