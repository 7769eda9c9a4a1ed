/*
 * Keeps the Zernike order given at construction and, through create, builds a new Zernike
 * extractor over the given data with these parameters; isOK accepts every order.
 */
package tr.edu.ku.iui.zernike;

import tr.edu.ku.iui.features.AFeatureObtainer;
import tr.edu.ku.iui.features.Data;
import tr.edu.ku.iui.features.Parameters;

public class ZernikeParameters extends Parameters {
	private int order;

	public ZernikeParameters(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public boolean isOK() {
		// Accepts any order.
		return true;
	}

	@Override
	public AFeatureObtainer create(Data data) {
		return new Zernike(data, this);
	}

}
