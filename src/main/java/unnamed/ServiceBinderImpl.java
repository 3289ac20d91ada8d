/*
 * Binder stub holding a RemoteServiceForDLWT. getInfo returns the session's user id if
 * StringHelper.isMobileNumber accepts it, otherwise the user name if accepted, and otherwise the
 * empty string, which is also the result when there is no session. getValue returns null and
 * setValue does nothing.
 */
package unnamed;

import com.evtanix.android.remoteconnect.aidl.RemoteServiceForDLWT;

public class ServiceBinderImpl extends MIserviceStub {
	final RemoteServiceForDLWT dlwtService;

	public ServiceBinderImpl(RemoteServiceForDLWT dlwt) {
		this.dlwtService = dlwt;
	}
	

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValue(String token) {
	}
	
	@Override
	public String getInfo() {
		if (AppGateway.getSession() != null) {
			String tmp = AppGateway.getSession().getUserId();
			if (tmp != null && !"".equals(tmp) && StringHelper.isMobileNumber(tmp)) {
				return tmp;
			}
			tmp = AppGateway.getSession().getUserName();
			if (tmp != null && !"".equals(tmp) && StringHelper.isMobileNumber(tmp)) {
				return tmp;
			}
			
		}
		return "";
	}
}
