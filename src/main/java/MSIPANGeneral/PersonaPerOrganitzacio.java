/*
 * Link record pairing one Persona with one Organitzacio. As an ObjecteSIPAN it has its own
 * idString, separate from either side.
 */
package MSIPANGeneral;

import MSIPANBasicObj.ObjecteSIPAN;
import MSIPANBasicObj.Persona;

/**
 * Pertinença d'una persona a una organització.
 */
public class PersonaPerOrganitzacio extends ObjecteSIPAN
{
	private Persona persona;
	private Organitzacio organitzacio;

	public Persona getPersona()
	{
		return persona;
	}

	public void setPersona(Persona persona)
	{
		this.persona = persona;
	}

	public Organitzacio getOrganitzacio()
	{
		return organitzacio;
	}

	public void setOrganitzacio(Organitzacio organitzacio)
	{
		this.organitzacio = organitzacio;
	}
}
