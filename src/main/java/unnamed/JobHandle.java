/*
 * A cancellable handle that can take a cancellation cause and report its parent job.
 */
package unnamed;

public interface JobHandle extends Cancellable {
   boolean cancel(Throwable cause);

   ParentJob getParent();
}
