/*
 * Place name tied to one Municipi, held as the toponim text and the municipi it belongs to.
 * SIPANDAO declares a lookup of toponyms by the municipi's code.
 */
package MSIPANGeneral;

import GLimAdmObjOO.Municipi;
import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Topònim d'un municipi.
 */
public class Toponim extends ObjecteSIPAN
{
	private String toponim;
	private Municipi municipi;

	public String getToponim()
	{
		return toponim;
	}

	public void setToponim(String toponim)
	{
		this.toponim = toponim;
	}

	public Municipi getMunicipi()
	{
		return municipi;
	}

	public void setMunicipi(Municipi municipi)
	{
		this.municipi = municipi;
	}
}
