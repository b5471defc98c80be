/*
 * Holds the parts of one query request: named parameters, a sort property and direction, and a
 * page given by a first row and a row count.
 */
package Filtres;

import java.util.HashMap;

/**
 * Filtre d'una consulta: els paràmetres, l'ordenació i la pàgina de resultats
 * (sense numeroResultats, tots).
 */
public class Filtre
{
	/**
	 * Maps property names to values. TipicDAOHibernate binds each entry as a named HQL parameter
	 * of the same name, so an empty map adds no conditions.
	 */
	private HashMap<String, Object> parametres = new HashMap<String, Object>();
	private String ordenacio;
	private String direccio;
	private int primerRegistre;
	/**
	 * Integer.MAX_VALUE by default, so a filter with no count set returns every row from the first
	 * one on.
	 */
	private int numeroResultats = Integer.MAX_VALUE;

	public HashMap<String, Object> getParametres()
	{
		return parametres;
	}

	public void setParametres(HashMap<String, Object> parametres)
	{
		this.parametres = parametres;
	}

	public String getOrdenacio()
	{
		return ordenacio;
	}

	public void setOrdenacio(String ordenacio)
	{
		this.ordenacio = ordenacio;
	}

	public String getDireccio()
	{
		return direccio;
	}

	public void setDireccio(String direccio)
	{
		this.direccio = direccio;
	}

	public int getPrimerRegistre()
	{
		return primerRegistre;
	}

	public void setPrimerRegistre(int primerRegistre)
	{
		this.primerRegistre = primerRegistre;
	}

	public int getNumeroResultats()
	{
		return numeroResultats;
	}

	public void setNumeroResultats(int numeroResultats)
	{
		this.numeroResultats = numeroResultats;
	}
}
