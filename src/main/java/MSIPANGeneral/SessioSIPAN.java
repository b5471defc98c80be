package MSIPANGeneral;

/**
 * Sessió de l'aplicació: el mòdul i l'usuari que hi han entrat.
 */
public class SessioSIPAN
{
	private static final SessioSIPAN instance = new SessioSIPAN();
	private String nomModul;
	private String idUsuari;

	public static SessioSIPAN getInstance()
	{
		return instance;
	}

	public String getNomModul()
	{
		return nomModul;
	}

	public void setNomModul(String nomModul)
	{
		this.nomModul = nomModul;
	}

	public String getIdUsuari()
	{
		return idUsuari;
	}

	public void setIdUsuari(String idUsuari)
	{
		this.idUsuari = idUsuari;
	}
}
