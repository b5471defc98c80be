/*
 * Technician entity with a user name, an active flag held as text, one main organisation and a set
 * of organisations.
 */
package MSIPANGeneral;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.Set;

/**
 * Tècnic d'una o més organitzacions; actiuString 'S' vol dir actiu.
 */
public class Tecnic extends ObjecteSIPAN
{
	private String nomUsuari;
	private String actiuString;
	/**
	 * Stored next to organitzacions and set on its own, so nothing in this class keeps the two
	 * fields consistent.
	 */
	private Organitzacio organitzacio;
	private Set<Organitzacio> organitzacions;

	public String getNomUsuari()
	{
		return nomUsuari;
	}

	public void setNomUsuari(String nomUsuari)
	{
		this.nomUsuari = nomUsuari;
	}

	public String getActiuString()
	{
		return actiuString;
	}

	public void setActiuString(String actiuString)
	{
		this.actiuString = actiuString;
	}

	public Organitzacio getOrganitzacio()
	{
		return organitzacio;
	}

	public void setOrganitzacio(Organitzacio organitzacio)
	{
		this.organitzacio = organitzacio;
	}

	public Set<Organitzacio> getOrganitzacions()
	{
		return organitzacions;
	}

	public void setOrganitzacions(Set<Organitzacio> organitzacions)
	{
		this.organitzacions = organitzacions;
	}
}
