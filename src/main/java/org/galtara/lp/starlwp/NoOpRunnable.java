/*
 * A shared Runnable whose run does nothing, for places that require a callback.
 */
package org.galtara.lp.starlwp;

final class NoOpRunnable implements Runnable {
   public static final NoOpRunnable INSTANCE = new NoOpRunnable();

   @Override
   public final void run() {
   }
}
