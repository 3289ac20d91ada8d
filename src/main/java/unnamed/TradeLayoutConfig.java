/*
 * Static tables of integer code pairs and column header strings for fund, entrust, credit and
 * product list layouts. The code here only holds the tables and has no logic.
 */
package unnamed;

public final class TradeLayoutConfig {
    public static float baseValue = 0.0F;

    /**
     * Row i pairs a first code with a second code, and the first codes over all rows are a
     * permutation of 0 to 15. The first seven rows map to 0 through 6 and the rest to -1. Row 0 is
     * new int[2], that is {0, 0}.
     */
    public static final int[][] codeMap = new int[][] {
        new int[2],
        { 1, 1 },
        { 2, 2 },
        { 3, 3 },
        { 4, 4 },
        { 13, 5 },
        { 15, 6 },
        { 10, -1 },
        { 9, -1 },
        { 8, -1 },
        { 7, -1 },
        { 6, -1 },
        { 5, -1 },
        { 14, -1 },
        { 11, -1 },
        { 12, -1 }
    };

    /**
     * Each string lists header labels, with each column ending in ';'. A '\n' stacks two labels in
     * one column, as in "基金名称\n基金代码;" for fund name over fund code.
     */
    public static final String[] fundLayouts = new String[] {
        "基金名称\n基金代码;当前份额\n可用份额;基金净值\n参考成本;参考市值\n参考盈亏;",
        "基金代码;基金名称;当前份额;分红方式;",
        "基金名称\n基金代码;成交日期\n成交时间;操作\n手续费;成交金额\n成交份额;"
    };

    /**
     * Some entries use '|' instead of '\n' to join two labels, and entries 0 and 2 are identical.
     */
    public static final String[] entrustLayouts = new String[] {
        "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
        "名称|时间;成交价格;成交数量;金额|操作;",
        "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
        "名称|市值;浮动盈亏;持仓|可用;成本|现价;",
        "证券名称;证券代码;尚欠数量;融券盈亏;",
        "证券名称\n成交金额;负债利率\n融资负债量;融资息费\n负债金额;开仓日期\n到期日期;",
        "证券名称\n负债金额;融券盈亏\n成交数量;负债利率\n负债数量;开仓日期\n到期日期;",
        "证券名称;委托日期;委托数量;委托状态;",
        "证券名称\n证券代码;盈亏;T日之前归还数量;T日归还数量;",
        "证券名称\n证券代码;盈亏;T日之前归还金额;T日归还金额;"
    };

    public static final String[] creditLayouts = new String[] {
        "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
        "名称|时间;成交价格;成交数量;金额|操作;",
        "证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
        "名称|市值;浮动盈亏;持仓|可用;成本|现价;",
        "证券名称;证券代码;尚欠数量;融券盈亏;",
        "证券名称\n融资负债额;融资盈亏\n融资负债量;融资息费\n尚欠金额;开仓日期\n到期日期;",
        "证券名称\n参考市值;融券盈亏\n融券负债量;融券息费\n尚欠金额;开仓日期\n到期日期;",
        "证券名称;委托日期;委托数量;委托状态;",
        "证券名称\n开仓金额;合约状态\n开仓数量;融资息费\n尚欠金额;开仓日期\n到期日期;",
        "证券名称\n开仓金额;合约状态\n开仓数量;融券息费\n尚欠金额;开仓日期\n到期日期;"
    };

    public static final String[] productLayouts = new String[] {
        "产品代码\n产品名称;产品期限;到期年收益率;提前终止年收益率;",
        "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n  提前终止; 成交金额\n成交编号;",
        "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;成交金额\n成交编号;",
        "产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;到期日期\n预约日期;",
        "产品代码\n产品名称;成交日期\n成交金额;到期收益率;成交编号;",
        "产品代码\n产品名称;委托时间;操作;委托金额\n成交金额;",
        "产品代码\n产品名称;成交日期\n到期日期;收益率到期\n提前终止;成交金额\n成交编号;"
    };
}
