package dispatch;

import fb.Argument;

import y9.Request;

/**
 * Runnable wrapper that passes the stored argument to the stored request when executed; all three
 * fields are fixed at construction.
 */
public final class DispatchTask implements Runnable {
   public final int type;
   public final Request request;
   public final Argument argument;

   public DispatchTask(Request request, Argument argument, int type) {
      this.type = type;
      this.request = request;
      this.argument = argument;
   }

   @Override
   public final void run() {
      // Both branches do the same work; the type only tells the creating call sites apart.
      switch (this.type) {
         case 0:
            this.request.process(this.argument);
            return;
         default:
            this.request.process(this.argument);
      }
   }
}
