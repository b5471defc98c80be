package TorvoVel;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 *
 * Objecte SIPAN amb un booleà "editable".
 * 
 * @deprecated
 */
@Deprecated
public class GeometriaObjecteSIPAN extends ObjecteSIPAN{

	private boolean editable = false;

	public GeometriaObjecteSIPAN() {
		// Every instance is built with the id "-1", so all instances share that id string.
		super("-1");
	}

	/**
	 * Retorna un booleà que indica si l'objecte és editable
	 */
	public boolean getEditable(){
		 return editable;
	}

	public void setEditable(boolean editable){
		this.editable=editable;
	}
}
