/*
 * Runs HQL queries and basic entity operations on a session supplied from outside. Every query
 * goes through creaQuery, which binds each map entry as a named parameter, and the paged variants
 * add a first-row offset and a row limit. The table listings build their HQL by putting an entity
 * name straight into the text. Every operation reads the session through getSession, so a subclass
 * can supply it another way.
 */
package GUtilDAOHibernate;

import MSIPANGeneral.FiltreSIPAN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Operacions genèriques de Hibernate sobre la sessió que se li dona.
 */
public class TipicDAOHibernate
{
	private Session session;

	public Session getSession()
	{
		return session;
	}

	public void setSession(Session session)
	{
		this.session = session;
	}

	public List getElementsFromQuery(String consulta, HashMap<String, Object> parametres)
	{
		return creaQuery(consulta, parametres).list();
	}

	public List getElementsFromQuery(String consulta, HashMap<String, Object> parametres, int primerRegistre, int maxNombreRegistres)
	{
		Query query = creaQuery(consulta, parametres);
		// The offset is zero-based: primerRegistre 20 with maxNombreRegistres 10 returns rows 21
		// to 30 in the query's order.
		query.setFirstResult(primerRegistre);
		query.setMaxResults(maxNombreRegistres);
		return query.list();
	}

	private Query creaQuery(String consulta, HashMap<String, Object> parametres)
	{
		Query query = getSession().createQuery(consulta);
		// Each key must match a :name placeholder in the HQL text. An empty map leaves the query
		// with no parameters bound.
		for (Map.Entry<String, Object> parametre : parametres.entrySet())
		{
			query.setParameter(parametre.getKey(), parametre.getValue());
		}
		return query;
	}

	//retorna l'objecte desat amb aquest id, o null si no n'hi ha cap
	public Object load(Class classe, String id)
	{
		return getSession().get(classe, id);
	}

	public void saveOrUpdate(Object objecte)
	{
		getSession().saveOrUpdate(objecte);
	}

	public void save(Object objecte)
	{
		getSession().save(objecte);
	}

	public void delete(Object objecte)
	{
		getSession().delete(objecte);
	}

	public List getTotObjectesTaula(String nomObjecte)
	{
		return getElementsFromQuery("SELECT element FROM " + nomObjecte + " AS element", new HashMap<String, Object>());
	}

	public List getTotObjectesTaula(String nomObjecte, int numPrimerRegistre, int maxNombreRegistres)
	{
		return getElementsFromQuery("SELECT element FROM " + nomObjecte + " AS element", new HashMap<String, Object>(),
				numPrimerRegistre, maxNombreRegistres);
	}

	//cada paràmetre del filtre és una propietat que ha de valer el valor donat
	public List getTotObjectesTaula(String nomObjecte, FiltreSIPAN filtre, int primerRegistre, int maxNombreRegistres)
	{
		String consulta = "SELECT element FROM " + nomObjecte + " AS element";
		String connector = " WHERE ";
		// Adds one equality per filter parameter, bound by the same name. The connector is WHERE
		// for the first one and AND afterwards, so {nom, comarca} gives WHERE element.nom=:nom AND
		// element.comarca=:comarca. No parameters means no WHERE. The filter's own sort and page
		// fields are ignored here.
		for (String propietat : filtre.getParametres().keySet())
		{
			consulta += connector + "element." + propietat + "=:" + propietat;
			connector = " AND ";
		}
		return getElementsFromQuery(consulta, filtre.getParametres(), primerRegistre, maxNombreRegistres);
	}

	public List getTotObjectesTaula(String nomObj, String ordenacio, String dir, int startIndex, int numResults)
	{
		String consulta = "SELECT element FROM " + nomObj + " AS element ORDER BY element." + ordenacio;
		// Any other dir, including null, keeps the default ascending order. The comparison ignores
		// case.
		if ("desc".equalsIgnoreCase(dir))
		{
			consulta += " DESC";
		}
		return getElementsFromQuery(consulta, new HashMap<String, Object>(), startIndex, numResults);
	}

	public int getElementsTaulaCount(String nomObjecte)
	{
		String consulta = "SELECT count(element) FROM " + nomObjecte + " AS element";
		// The count query yields a single Long row, which is narrowed to int.
		return ((Long) getElementsFromQuery(consulta, new HashMap<String, Object>()).get(0)).intValue();
	}

	/**
	 * Takes plain SQL rather than HQL and binds no parameters.
	 */
	public List executeNativeSQL(String consulta)
	{
		return getSession().createNativeQuery(consulta).list();
	}
}
