/*
 * Keeps one priority queue of dialogs for each string key in a static map, so all callers using
 * the same key share a queue. Callers enqueue a dialog with a priority number and later poll with
 * a threshold. The dialog with the smallest number comes out first, and only if that number is at
 * or below the threshold. Dialogs with equal priority have no defined order among themselves.
 */
package app.login;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Manages named queues of dialogs ordered by priority.
 *
 * Dialog with lower priority number is polled before higher priority number.
 * A dialog is only polled when its priority number is not above the requested one.
 */
public class DialogQueue {

    private class QueuedDialog {
        BaseDialogFragment fragment;
        int priority;

        QueuedDialog(BaseDialogFragment bd, int p) {
            fragment = bd;
            priority = p;
        }
    }

    /**
     * A plain HashMap without locking, shared by every caller in the process.
     */
    private static Map<String, DialogQueue> instances = new HashMap<>();

    private PriorityQueue<QueuedDialog> queue;

    DialogQueue(@NonNull String key) {
        // 10 is only the initial capacity, and the queue grows as needed; the constructor also
        // registers itself under its key.
        queue = new PriorityQueue<>(10, (first, second) -> compareByPriority(first, second));
        instances.put(key, this);
    }

    @NonNull
    public static DialogQueue getInstance(@NonNull String key) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        // Creates the queue on first use, so later calls with the same key return that same
        // instance.
        if (!instances.containsKey(key)) {
            instances.put(key, new DialogQueue(key));
        }
        return instances.get(key);
    }

    private static int compareByPriority(QueuedDialog first, QueuedDialog second) {
        // Sorts ascending, so the head of the queue is the lowest priority number.
        return first.priority > second.priority ? 1 : first.priority < second.priority ? -1 : 0;
    }

    public BaseDialogFragment poll(@NonNull int priority) {
        if (queue.isEmpty()) {
            return null;
        }
        QueuedDialog qDialog = queue.peek();
        // Example: with a head priority of 2, poll(1) returns null and leaves the dialog queued,
        // while poll(2) or poll(5) removes it and returns it.
        if (qDialog.priority > priority) {
            return null;
        }
        queue.poll();
        return qDialog.fragment;
    }

    public void enqueue(@NonNull int priority, @NonNull BaseDialogFragment fragment) {
        QueuedDialog qDialog = new QueuedDialog(fragment, priority);
        queue.add(qDialog);
    }

}
