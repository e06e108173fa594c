/*
 * Passes the outcome of a finished PendingTask on to a CompletionSource. On success it passes the
 * result, and on failure the exception, but only when the task has one.
 */
package unnamed;

public final class CompletionCallback implements CompletionListener {
   private final int variant;
   private final CompletionSource completionSource;

   public CompletionCallback(CompletionSource completionSource, int variant) {
      this.variant = variant;
      this.completionSource = completionSource;
   }

   @Override // unnamed.CompletionListener
   public final Object onComplete(PendingTask completedTask) {
      // Variants 0 and 1 are the same and use setResult and setException. Any other variant uses
      // trySetResult on the source and trySetException on its task. A failed task with a null
      // exception leaves the source untouched in every variant.
      switch (variant) {
         case 0:
            boolean successful = completedTask.isSuccessful();
            CompletionSource completionSource = this.completionSource;
            if (successful) {
               completionSource.setResult(completedTask.getResult());
               break;
            } else if (completedTask.getException() != null) {
               completionSource.setException(completedTask.getException());
               break;
            }
            break;
         case 1:
            boolean successful2 = completedTask.isSuccessful();
            CompletionSource completionSource2 = this.completionSource;
            if (successful2) {
               completionSource2.setResult(completedTask.getResult());
               break;
            } else if (completedTask.getException() != null) {
               completionSource2.setException(completedTask.getException());
               break;
            }
            break;
         default:
            boolean successful3 = completedTask.isSuccessful();
            CompletionSource completionSource3 = this.completionSource;
            if (successful3) {
               completionSource3.trySetResult(completedTask.getResult());
               break;
            } else if (completedTask.getException() != null) {
               completionSource3.task.trySetException(completedTask.getException());
               break;
            }
            break;
      }
      // The listener always returns null, whatever the task's outcome.
      return null;
   }
}
