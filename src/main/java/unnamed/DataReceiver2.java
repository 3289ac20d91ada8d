package unnamed;

/**
 * 数据接收接口。
 */
public interface DataReceiver2 {
    /**
     * 设置数据。
     *
     * @param sres 服务器响应。
     */
    void setData(PacketInfo sres);

    /**
     * 通知发送请求。
     */
    void notifyRequest();
}
