/*
 * Base factory that loads the shared ItemTable and builds PageControllers by page id.
 */
package unnamed;

public abstract class PageFactory {

    protected ItemTable config;

    public PageFactory() {
        super();
        config = AppFrameHolder.getInstance().getItemTable();

    }

    public abstract PageController createPage(int pageId);

}
