package net.cytario.database.interfaces;

import java.util.List;

import rx.Observable;

/**
 * Интерфейс таблицы с достаточной функциональностью
 * <p>
 * Требования: Тип хранимых данных не повторяется в таблице
 *
 * @param <T> Тип хранимых данных
 */
public interface DataTable<T> extends Table<T> {

    /**
     * Изменить или добавить элемент
     *
     * @param element Элемент
     * @return Идентификатор элемента
     */
    long insertOrUpdateElement(final T element);

    /**
     * Удалить элемент из таблицы
     *
     * @param element Элемент
     * @return Результат удаления
     */
    long deleteElement(final String element);

    /**
     * Получить элемент по условию
     *
     * @param selection Условие выборки
     * @return Элемент
     */
    T getElement(final String selection);

    /**
     * Добавить или изменить элементы
     *
     * @param elements Элементы
     * @return Идентификаторы элементов
     */
    List<Long> insertOrUpdateElements(final List<T> elements);

    /**
     * Удаление элементов
     *
     * @param selection Условие выборки
     * @return Количество удаленных
     */
    int deleteElements(final String selection);

    /**
     * Получить элементы
     *
     * @return Элементы
     */
    List<T> getElements();

    /**
     * Получить элементы по условию
     *
     * @param selection Условие выборки
     * @return Элементы
     */
    List<T> getElements(final String selection);

    /**
     * Получить Observable элементов по условию
     *
     * @param selection Условие выборки
     * @return Rx Observable
     */
    Observable<List<T>> getElementsRx(final String selection);

    /**
     * Получить количество записей в таблице
     *
     * @return Количество элементов
     */
    int getCount();
}
