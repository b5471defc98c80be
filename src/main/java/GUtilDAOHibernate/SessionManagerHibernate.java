/*
 * Gives each thread its own Hibernate session, opening a new one when the thread has none or its
 * previous one was closed. The SessionFactory is built lazily from the default configuration on
 * first use and then shared by all threads.
 */
package GUtilDAOHibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Una sessió oberta per fil, de la SessionFactory que es construeix un sol cop
 * a partir de hibernate.cfg.xml.
 */
public class SessionManagerHibernate
{
	private static final SessionManagerHibernate instance = new SessionManagerHibernate();
	private final ThreadLocal<Session> sessio = new ThreadLocal<Session>();
	private SessionFactory sessionFactory;

	public static SessionManagerHibernate getInstance()
	{
		return instance;
	}

	public Session currentSession()
	{
		Session session = sessio.get();
		if (session == null || !session.isOpen())
		{
			session = getSessionFactory().openSession();
			sessio.set(session);
		}
		return session;
	}

	public void closeSession()
	{
		Session session = sessio.get();
		// Cleared before closing, so the next currentSession call opens a fresh session even if
		// close throws.
		sessio.remove();
		if (session != null && session.isOpen())
		{
			session.close();
		}
	}

	private synchronized SessionFactory getSessionFactory()
	{
		if (sessionFactory == null)
		{
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}
}
