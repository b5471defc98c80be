package TorvoVel;

import MSIPANBasicObj.ObjecteSIPAN;

// Embolcall d'un objecte SIPAN amb l'usuari associat. El seu idString és
// el de l'objecte SIPAN representat.
public class ObjecteSIPANUsuari extends ObjecteSIPAN{
	/**
	 * Identificador de l'usuari.
	 */
	private String idUsuari;

	public ObjecteSIPANUsuari(){
		super();
	}

	/**
	 * Retorna l'idString de l'objecte SIPAN representat.
	 */
	@Override
	public String getIdString() {
		// Needs setObjecteSIPAN first; with no wrapped object this throws NullPointerException.
		return this.objSIPAN.getIdString();
	}

	// L'identificador ve de l'objecte representat; no es desa.
	public void setIdString(String idString) {
		;
	}

	public ObjecteSIPAN getObjecteSIPAN() {
		return this.objSIPAN;
	}

	public void setObjecteSIPAN(ObjecteSIPAN obj) {
		this.objSIPAN = obj;
	}
	/**
	 * The wrapped object supplies this wrapper's identity through getIdString.
	 */
	private ObjecteSIPAN objSIPAN;

	public String getIdUsuari() {
		return this.idUsuari;
	}

	public void setIdUsuari(String idUsuari) {
		this.idUsuari = idUsuari;
	}

}
