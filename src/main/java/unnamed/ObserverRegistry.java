/*
 * Groups observer methods by the event they handle and calls a list of them through reflection.
 * The constructor turns a method-to-event map into per-event method lists. invokeObservers calls
 * each method in a list on an observer and passes it no arguments, the target, or the target and
 * the event, depending on the method's callType.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
   public final HashMap methodsByEvent;
   public final HashMap eventByMethod;

   public ObserverRegistry(HashMap eventByMethod) {
      this.eventByMethod = eventByMethod;
      this.methodsByEvent = new HashMap();
      // For example, {m1→A, m2→A, m3→B} gives A→[m1, m2] and B→[m3]. The order inside a list
      // follows HashMap iteration order. The map passed in is stored as it is.
      for (Map.Entry entry : (Set<Map.Entry>) eventByMethod.entrySet()) {
         WorkerSnapshot event = (WorkerSnapshot) entry.getValue();
         List list = (List) this.methodsByEvent.get(event);
         if (list == null) {
            list = new ArrayList();
            this.methodsByEvent.put(event, list);
         }
         list.add((ObserverMethod) entry.getKey());
      }
   }

   public static void invokeObservers(List observers, Owner target, WorkerSnapshot event, Observer observer) {
      if (observers != null) {
         // Goes from the last method to the first. A null list does nothing. A callType other than
         // 0, 1 or 2 is skipped without any error.
         for (int i = observers.size() - 1; i >= 0; --i) {
            ObserverMethod observerMethod = (ObserverMethod) observers.get(i);

            try {
               // The call type tells how many arguments the observer method takes
               switch (observerMethod.callType) {
                  case 0:
                     observerMethod.method.invoke(observer);
                     break;
                  case 1:
                     observerMethod.method.invoke(observer, target);
                     break;
                  case 2:
                     observerMethod.method.invoke(observer, target, event);
                     break;
                  default:
                     break;
               }
            } catch (InvocationTargetException e) {
               // The cause is the exception thrown by the observer method itself, not the
               // reflection wrapper around it.
               throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
               throw new RuntimeException(e);
            }
         }
      }
   }
}
