/*
 * Holds one page change for a CommunicationManager2: previous page, new page, size and name, fixed
 * at construction.
 */
package unnamed;

class PageRequest
{
    final CommunicationManager2 baseManager;
    String name;
    int prevPage;
    int newPage;
    int size;

    public PageRequest(CommunicationManager2 baseManager, int prevPage, int newPage, int size, String name)
    {
        this.baseManager = baseManager;
        this.prevPage = prevPage;
        this.newPage = newPage;
        this.size = size;
        this.name = name;
    }
}
