package GUtilDAOHibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * DAO genèric que treballa sobre la sessió actual de la SessionFactory, la que
 * obre i tanca el qui el crida (session in view).
 */
public class TipicDAOHibernateSessionInView extends TipicDAOHibernate
{
	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

	@Override
	public Session getSession()
	{
		return sessionFactory.getCurrentSession();
	}
}
