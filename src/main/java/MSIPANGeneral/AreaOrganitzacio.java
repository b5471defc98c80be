/*
 * Area of an organisation, with its name, its owning Organitzacio and a numeric period id.
 */
package MSIPANGeneral;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Àrea d'una organització en un període.
 */
public class AreaOrganitzacio extends ObjecteSIPAN
{
	private String nomArea;
	private Organitzacio organitzacio;
	/**
	 * A primitive int, so an unset period reads as 0 rather than null.
	 */
	private int idPeriode;

	public String getNomArea()
	{
		return nomArea;
	}

	public void setNomArea(String nomArea)
	{
		this.nomArea = nomArea;
	}

	public Organitzacio getOrganitzacio()
	{
		return organitzacio;
	}

	public void setOrganitzacio(Organitzacio organitzacio)
	{
		this.organitzacio = organitzacio;
	}

	public int getIdPeriode()
	{
		return idPeriode;
	}

	public void setIdPeriode(int idPeriode)
	{
		this.idPeriode = idPeriode;
	}
}
