/*
 * Once a request sender instance exists, asks the web view client to load the saved username,
 * printing any exception instead of passing it on.
 */
package unnamed;

class PageFinishedRunnable implements Runnable {
   final NewLoginWebViewClient owner;


   PageFinishedRunnable(NewLoginWebViewClient owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(RequestSender.getInstance() != null) {
         try {
            this.owner.loadSavedUsername();
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }
}
