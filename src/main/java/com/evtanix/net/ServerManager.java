/*
 * Loads a server list from the address.xml asset and hands out servers by network category.
 * loadConfig parses each element child of the root into a ServerInfo in allServers.
 * classifyAllServers then copies into each typed list the servers whose getSortOrder equals that
 * type, and the unknown list receives every server. The selection methods use the DNS list
 * whenever it has entries and otherwise the list for the requested type, picking a random entry.
 * pollNextServer and removeServer shrink that working list, while reset rebuilds all the typed
 * lists from allServers.
 */
package com.evtanix.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.Logger2;
import unnamed.ServerInfo;

/**
 * 执行中心服务器
 */
public final class ServerManager {

	// 描述服务器列表的类别
	public static final int NET_TYPE_UNKNOW = 0, NET_TYPE_CMCC = 1, NET_TYPE_TELECOM = 2, NET_TYPE_UINCOM = 3, NET_TYPE_DNS = 4;

	private static String TAG = "ServerManager";

	// 默认的服务器编号
	private int defaultIndex;
	// 服务器数目
	private int serverCount;

	/**
	 * Master list in XML order. getServer indexes it and classifyAllServers copies from it, so the
	 * typed lists can be drained and rebuilt without losing servers.
	 */
	private List allServers = new ArrayList(4);
	// 移动服务器列表
	private List cmccServers = new ArrayList(4);
	private List unicomServers = new ArrayList(4);
	private List telecomServers = new ArrayList(4);
	// 未知的服务器列表
	private List unknownServers = new ArrayList(4);
	// 需要更新的dns服务器
	private List dnsServers = new ArrayList(4);

	/**
	 * 分类的所有的服务器
	 */
	private void classifyAllServers() {
		// Call order does not matter, because each call clears and refills only its own list from
		// allServers.
		fillTypeList(NET_TYPE_CMCC);
		fillTypeList(NET_TYPE_TELECOM);
		fillTypeList(NET_TYPE_UINCOM);
		// 未知的
		fillTypeList(NET_TYPE_UNKNOW);
		// dns需要更新的
		fillTypeList(NET_TYPE_DNS);
	}

	/**
	 * 填写类型列表
	 * 
	 * @param type
	 *            填写的种类
	 */
	private void fillTypeList(int type) {
		if (allServers != null) {
			List servers = getListByType(type);
			if (servers != null) {
				servers.clear();
				int N = allServers.size();
				for (int i = 0; i < N; ++i) {
					// The unknown list takes every server regardless of type, so type 0 draws from
					// the whole set.
					if (type == NET_TYPE_UNKNOW)
						servers.add(allServers.get(i));
					else if (type == ((ServerInfo) allServers.get(i)).getSortOrder())
						servers.add(allServers.get(i));
				}
			}
		}
	}

	private void parseServers(InputStream in) {
		try {
			KXmlParser parser = new KXmlParser();
			// A null encoding lets the parser detect the encoding from the document.
			parser.setInput(in, null);

			Document doc = new Document();
			doc.parse(parser);

			// define the root element
			Element root = doc.getRootElement();

			// get default index
			String value = root.getAttributeValue(null, "default");
			if (value != null) {
				// A non-numeric default value throws NumberFormatException; the final catch
				// handles it and parsing stops.
				defaultIndex = Integer.parseInt(value);
			}

			// get all address servers
			int N = root.getChildCount();
			// A root with no children keeps the previous allServers and serverCount.
			if (N > 0) {
				// A fresh list keeps a reparse from appending to the old entries.
				allServers = new ArrayList(4);
				for (int i = 0; i < N; i++) {
					Object object = root.getChild(i);
					// getChildCount also counts text nodes such as whitespace, so only Element
					// children become servers.
					if (object instanceof Element) {
						Element child = (Element) object;
						String name = child.getAttributeValue(null, "name");
						String host = child.getAttributeValue(null, "ip");

						// get property with default: tcp_port=9528
						String tmp = child.getAttributeValue(null, "tcp_port");
						// A missing port defaults to 9528 for tcp or 80 for http; a present but
						// non-numeric value throws and ends parsing through the catch.
						int tcp_port = (tmp != null) ? Integer.parseInt(tmp) : 9528;

						// get property with default: http_port=80
						tmp = child.getAttributeValue(null, "http_port");
						int http_port = (tmp != null) ? Integer.parseInt(tmp) : 80;

						// get property with: enable
						boolean enabled = true;
						tmp = child.getAttributeValue(null, "enable");
						if (tmp != null) {
							enabled = Boolean.parseBoolean(tmp);
						}

						// visible="true"
						boolean visible = true;
						tmp = child.getAttributeValue(null, "visible");
						if (tmp != null)
							visible = Boolean.parseBoolean(tmp);

						boolean vip = false;
						tmp = child.getAttributeValue(null, "vip");
						if (tmp != null) {
							vip = Boolean.parseBoolean(tmp);
						}
						int type = 0;

						tmp = child.getAttributeValue(null, "net");
						if (tmp != null) {
							type = Integer.parseInt(tmp);
						}

						ServerInfo server = new ServerInfo(name, host, tcp_port, http_port, enabled, visible, vip,
								type);

						allServers.add(server);
					}
				}
				// Set only after the loop finishes, so an exception mid-loop leaves serverCount at
				// its old value while allServers holds a partial list.
				serverCount = allServers.size();
			}
		} catch (XmlPullParserException e) {
			Logger2.log(TAG, "parseXml() " + e.toString());
		} catch (IOException e) {
			Logger2.log(TAG, "parseXml() " + e.toString());
		} catch (Exception e) {
			// Every failure is only logged, so loadConfig still classifies whatever was parsed.
			Logger2.log(TAG, "parseXml() " + e.toString());
		}
	}

	/**
	 * Returns null for codes outside 0 to 4, and callers then skip that type.
	 */
	private List getListByType(int type) {
		List list = null;
		switch (type) {
		case NET_TYPE_UNKNOW:// 如果是未知的，拿出全部服务器
			list = unknownServers;
			break;
		case NET_TYPE_CMCC:
			list = cmccServers;
			break;
		case NET_TYPE_TELECOM:
			list = telecomServers;
			break;
		case NET_TYPE_UINCOM:
			list = unicomServers;
			break;
		case NET_TYPE_DNS:
			list = dnsServers;
			break;
		default:
			break;
		}
		return list;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public ServerInfo getNextServer() {
		return getNextServer(NET_TYPE_UNKNOW);
	}

	/**
	 * While the DNS list has entries, the type argument is ignored. The chosen server stays in the
	 * list, so repeated calls can return the same one. With 3 entries, nextInt(3) picks index 0, 1
	 * or 2; with none, the result is null.
	 */
	public ServerInfo getNextServer(int type) {
		ServerInfo server = null;
		List servers = null;
		// 拿出dns系列的，所有服务器
		servers = getListByType(NET_TYPE_DNS);
		// dns服务器列表地址为空的时候
		if ((servers == null) || (servers.size() == 0))
			servers = getListByType(type);
		// 获取服务器
		if (servers != null && servers.size() != 0) {
			int N = servers.size();
			if (N > 1) {
				// N种随机拿出一个
				int i = new Random().nextInt(N);
				server = (ServerInfo) servers.get(i);
			} else if (N == 1) {
				server = (ServerInfo) servers.get(0);
			}
		}
		return server;
	}

	/**
	 * 获取第index个服务器
	 * 
	 * @param index
	 *            服务器编号
	 */
	public ServerInfo getServer(int index) {
		// Checks against serverCount from the last completed parse; for example, with 3 servers
		// index 3 returns null.
		return (index >= 0 && index < serverCount) ? (ServerInfo) allServers.get(index) : null;
	}

	public int getServerCount() {
		return serverCount;
	}

	/**
	 * 获取配置地址列表
	 */
	public void loadConfig(Context startTime) throws IOException {
		// Open address.xml file
		InputStream in = startTime.getAssets().open("address.xml");

		// parse all servers
		if (in != null) {
			// If address.xml is missing, open throws IOException out of loadConfig before this
			// point, and classification is skipped.
			parseServers(in);
			// 关闭流
			in.close();
		}

		// assort all servers
		classifyAllServers();
	}

	public ServerInfo pollNextServer() {
		return pollNextServer(NET_TYPE_UNKNOW);
	}

	/**
	 * Removes the chosen server from the working list, so repeated polls visit each server once in
	 * random order until null comes back; reset refills the lists.
	 */
	public ServerInfo pollNextServer(int type) {
		ServerInfo server = null;
		List servers = null;

		servers = getListByType(NET_TYPE_DNS);
		if (servers == null || servers.size() == 0)
			servers = getListByType(type);

		if (servers != null && servers.size() != 0) {
			int N = servers.size();
			if (N > 1) {
				// N中随机拿出
				int i = new Random().nextInt(N);
				server = (ServerInfo) servers.get(i);
				servers.remove(i);
			} else if (N == 1) {
				server = (ServerInfo) servers.get(0);
				servers.clear();
			}
		}

		return server;
	}

	public void removeServer(ServerInfo server) {
		removeServer(server, NET_TYPE_UNKNOW);
	}

	/**
	 * @param server
	 *            删除服务器对象
	 * @param type
	 *            服务器类型
	 */
	public void removeServer(ServerInfo server, int type) {
		List servers = null;
		// Uses the same list as the selectors, so while the DNS list has entries the server is
		// removed there whatever type is given; List.remove matches by equals.
		servers = getListByType(NET_TYPE_DNS);
		if (servers == null || servers.size() == 0)
			servers = getListByType(type);
		if (servers != null && servers.size() != 0) {
			servers.remove(server);
		}
	}

	/**
	 * 重置所有服务器的列表
	 */
	public void reset() {
		// Restores every typed list, including those drained by pollNextServer or removeServer,
		// from allServers.
		classifyAllServers();
	}

}
