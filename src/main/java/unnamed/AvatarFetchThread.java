/*
 * Runs the avatar lookup for a UserInfo off the calling thread. It builds the request URL from the
 * avatar_url string resource plus the owner's name and mobile, fetches the response as a string
 * and passes it to owner.loadImage.
 */
package unnamed;

class AvatarFetchThread extends Thread {
	final UserInfo owner;

	AvatarFetchThread(UserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		StringBuffer avatarSb = new StringBuffer();
		String avatarUrl = NetUtils.buildUrl(owner.context
				.getResources().getString(StringRes.avatar_url), null);
		avatarSb.append(avatarUrl);

		ConfigStore configStore = new ConfigStore(owner.context);
		configStore.appendParams(avatarSb, owner.userName,
		        owner.mobile);

		String result = NetUtils.requestString(avatarSb.toString());
		// A null or empty result still reaches loadImage, which then falls back to the default
		// avatar.
		owner.loadImage(result, owner.userName);
	}
}
