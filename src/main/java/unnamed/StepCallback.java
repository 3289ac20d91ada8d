package unnamed;

/**
 * Told how a connect step of the trading app's CommunicationManager ended.
 */
public interface StepCallback {
	/**
	 * successType is passed on as the step reported it.
	 */
	void onStepSucceeded(int successType);

	/**
	 * No reason for the failure is passed.
	 */
	void onStepFailed();
}
