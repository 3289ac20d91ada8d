/*
 * Contract for turning a fetched response stream into a SettingsStore.
 */
package unnamed;

import java.io.InputStream;

/**
 * 解析URL返回字节流的解析器
 */
public interface StructParser {
	SettingsStore parse(InputStream stream);
}
